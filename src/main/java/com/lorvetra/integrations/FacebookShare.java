package com.lorvetra.integrations;

/**
 * Sharing hook; each platform supplies the actual sharing.
 */
public interface FacebookShare {
	
	public void shareScore();
	
	public void shareHighScore();

}
