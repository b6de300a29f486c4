/*
 * Shows a round countdown measured in wall-clock milliseconds from the last startResume call, and
 * calls gameScreen.timesUp once ROUND_TIME has passed. draw both reads the clock and fires the
 * timeout, so expiry is only noticed while the actor is drawn. act only adds up frame time, which
 * drives the start delay and the blink. freeze stores the seconds left so the display holds that
 * value.
 */
package com.lorvetra.game.actor.gamescreen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorvetra.Assets;
import com.lorvetra.AudioManager;
import com.lorvetra.screen.GameScreen;
import com.lorvetra.utils.Constants;

public class TimeActor extends Actor {
	
	private TextureRegion timer;
	private GameScreen gameScreen;
	
	private long stateTime;
	private float deltaTime;
	
	boolean freeze=false;
	int freezeTime=0;
	private boolean playedWarningSound;
	
	boolean started=false;


	public TimeActor(GameScreen gameScreen) {
		this.gameScreen=gameScreen;
		timer = Assets.instance.assetGame.timer;
	
	}
	
	public void freeze() {
		pause();
		freeze=true;
		freezeTime=getRemainingTime();
	}
	
	public void startResume() {
		started=true;
		stateTime=System.currentTimeMillis();
		playedWarningSound=false;
	}
	
	public void pause() {
		started=false;
		playedWarningSound=false;
	
		
	}
	
	public void stop() {
		started=false;
		playedWarningSound=false;
	}
	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Integer division makes this 2, so nothing is shown until act has added up more than two
		// seconds.
		if(deltaTime <= 2000/1000 ) {
			return; //not in the first two seconds to avoid flash yellow/red
		}
		
		float zoomFactor=1;
		int yposition=1208;
		int timeLapse=0;
		
		if(started) {
			long now = System.currentTimeMillis();
			if (now - stateTime > Constants.ROUND_TIME) {
				// If two and a half rounds have passed this gives 2, so timesUp is called twice;
				// stop clears started, so later frames don't call it again.
				int howManyRowsLost =(int) ((now - stateTime)/ Constants.ROUND_TIME);
				for (int i = 0; i < howManyRowsLost; i++) {
					stop();
					gameScreen.timesUp();
				}
				
				
				
			}else {
				timeLapse=(int)(now-stateTime);
			}
		}
		
		int timeLeft = (Constants.ROUND_TIME - timeLapse)/1000;

		if(!freeze) {
			// The warning starts at 80% of the round; the sound plays once, and startResume, pause
			// or stop clear the flag.
			if(timeLapse>=(int)(Constants.ROUND_TIME*0.8 )  ) {
			
				if(!playedWarningSound) {
					AudioManager.instance.play(Assets.instance.sounds.timesup);
					playedWarningSound=true;
				}
				
				// This flips every 0.2 s of frame time: deltaTime 2.3 gives 11, which is odd, so
				// this frame is drawn half transparent and enlarged.
				if((int)(deltaTime*5)%2!=0) {
					batch.setColor(1, 1, 1, 0.5f);
					zoomFactor=1.2f;
					yposition=1220;
				}
			}
		}else {
			//if freeze the time must be what is was when freezed
			timeLeft=freezeTime;
		}
		
		
		batch.draw(timer, 17, yposition, 50, 75, 56, 60, zoomFactor, zoomFactor, 0);
		
		BitmapFont font = Assets.instance.fonts.score;
		font.draw(batch, new StringBuilder(
				(timeLeft<10 ? "0":"")).append(String.valueOf(timeLeft)),
				86,1208+50);
			
		// Resets the tint so the half alpha does not carry over to other actors drawn with this
		// batch.
		batch.setColor(1, 1, 1, 1);
		
		
	}
	
	public int getRemainingTime() {
		long now = System.currentTimeMillis();
		int timeLapse=(int) (now-stateTime);
		return (Constants.ROUND_TIME - timeLapse)/1000;
		
	}


	@Override
    public void act (float delta) {
        super.act(delta);
        deltaTime += delta;
    }
	
	

	public int getFreezeTime() {
		return freezeTime;
	}
	
}
