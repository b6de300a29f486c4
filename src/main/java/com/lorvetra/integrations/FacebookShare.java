package com.lorvetra.integrations;

/**
 * Sharing hook; each platform supplies the actual sharing.
 */
public interface FacebookShare {
	
	public void shareScore();
	
	public void shareHighScore();

	public void shareImageOnFacebook();

	/**
	 * Opens the platform's store on the given product.
	 */
	public void showInAppProduct(String productId);

}
