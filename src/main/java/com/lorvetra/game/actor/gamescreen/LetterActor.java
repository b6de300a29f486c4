/*
 * Draws one letter tile on the grid and animates its result. prepareState schedules a state change
 * after a delay counted in act time. act applies it once that time has passed, restarts the
 * transition timer and plays a matching sound. draw then grows a state badge behind the letter and
 * turns a transitional state into its settled state after SCALE_DURATION. Ghost tiles are drawn
 * faint whatever their state.
 */
package com.lorvetra.game.actor.gamescreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorvetra.Assets;
import com.lorvetra.AudioManager;

public class LetterActor extends Actor {
	
	/**
	 * Seconds a state badge takes to grow from zero to full size; also the gap per step in
	 * prepareState.
	 */
	public static final float SCALE_DURATION = 0.2f;

	private TextureRegion letterTR;
	
	private float stateTime;
	
	/**
	 * Each ON_GOING state is the growing phase of the state that follows it. draw moves it to that
	 * settled state once SCALE_DURATION has passed.
	 */
	public enum LetterState {
		NORMAL, PROCESSED_ON_GOING, PROCESSED, IN_THE_WORD_ON_GOING, IN_THE_WORD, ON_POSITION_ON_GOING, ON_POSITION;
	}
	
	private LetterState letterState = LetterState.NORMAL;
	
	/**
	 * State waiting to be applied, and the act time after which act applies it; null means nothing
	 * is waiting.
	 */
	private LetterState stateToPrepare;
	private float stateTimePrepare;

	/**
	 * Act time when the current state was applied; badge growth and star frames are measured from
	 * it.
	 */
	private float stateTimeOnGoing;
	
	private String letter;
	
	boolean isGhost;
	
	private Animation<TextureRegion> onPositionStarsAnim;
	
	/**
	 * The grid is laid out from the word length. For levelNumChars 5, col 2, row 0: x = 45*1 + 226
	 * + 23 = 294, y = 397 + 4*150 = 997. Each letter fewer than six moves the row right by 45, and
	 * higher rows sit lower.
	 */
	public LetterActor(String letter, float col, float row, boolean isGhost, int levelNumChars) {
		super();
		
		this.letter = letter;
		
		setPosition(45 * (6 - levelNumChars) + 113 * col + 23, 397 + (4 - row) * 150);
		setWidth(125);
		setHeight(133);
		
		this.stateTime = 0;
		this.isGhost = isGhost;
		onPositionStarsAnim = Assets.instance.assetGame.onPositionStarsAnim;
		
		// Only the uppercase letters A to Z and "." have a region; any other string leaves
		// letterTR unset.
		if ("A".equals(letter)) {
			letterTR = Assets.instance.letters.a;
		}
		else if ("B".equals(letter)) {
			letterTR = Assets.instance.letters.b;
		}
		else if ("C".equals(letter)) {
			letterTR = Assets.instance.letters.c;
		}
		else if ("D".equals(letter)) {
			letterTR = Assets.instance.letters.d;
		}
		else if ("E".equals(letter)) {
			letterTR = Assets.instance.letters.e;
		}
		else if ("F".equals(letter)) {
			letterTR = Assets.instance.letters.f;
		}
		else if ("G".equals(letter)) {
			letterTR = Assets.instance.letters.g;
		}
		else if ("H".equals(letter)) {
			letterTR = Assets.instance.letters.h;
		}
		else if ("I".equals(letter)) {
			letterTR = Assets.instance.letters.i;
		}
		else if ("J".equals(letter)) {
			letterTR = Assets.instance.letters.j;
		}
		else if ("K".equals(letter)) {
			letterTR = Assets.instance.letters.k;
		}
		else if ("L".equals(letter)) {
			letterTR = Assets.instance.letters.l;
		}	
		else if ("M".equals(letter)) {
			letterTR = Assets.instance.letters.m;
		}
		else if ("N".equals(letter)) {
			letterTR = Assets.instance.letters.n;
		}
		else if ("O".equals(letter)) {
			letterTR = Assets.instance.letters.o;
		}
		else if ("P".equals(letter)) {
			letterTR = Assets.instance.letters.p;
		}
		else if ("Q".equals(letter)) {
			letterTR = Assets.instance.letters.q;
		}
		else if ("R".equals(letter)) {
			letterTR = Assets.instance.letters.r;
		}
		else if ("S".equals(letter)) {
			letterTR = Assets.instance.letters.s;
		}
		else if ("T".equals(letter)) {
			letterTR = Assets.instance.letters.t;
		}
		else if ("U".equals(letter)) {
			letterTR = Assets.instance.letters.u;
		}
		else if ("V".equals(letter)) {
			letterTR = Assets.instance.letters.v;
		}
		else if ("W".equals(letter)) {
			letterTR = Assets.instance.letters.w;
		}
		else if ("X".equals(letter)) {
			letterTR = Assets.instance.letters.x;
		}
		else if ("Y".equals(letter)) {
			letterTR = Assets.instance.letters.y;
		}
		else if ("Z".equals(letter)) {
			letterTR = Assets.instance.letters.z;
		}
		else if (".".equals(letter)) {
			letterTR = Assets.instance.letters.dot;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// Seconds since the current state was applied; while NORMAL it is unused.
		float delta = stateTime - stateTimeOnGoing;
		
		if (letterState != LetterState.NORMAL) {
			float scaleCoef;
			// The switch to the settled state happens here in draw, so it only occurs on frames in
			// which the actor is drawn.
			if (delta > SCALE_DURATION) {
				if (letterState == LetterState.IN_THE_WORD_ON_GOING) {
					letterState = LetterState.IN_THE_WORD;
				}
				else if (letterState == LetterState.ON_POSITION_ON_GOING) {
					letterState = LetterState.ON_POSITION;
				}
				else if (letterState == LetterState.PROCESSED_ON_GOING) {
					letterState = LetterState.PROCESSED;
				}
				
				scaleCoef = 1;
			}
			else {
				// The badge grows linearly; 0.1 seconds after the state is applied the scale is
				// 0.1 / 0.2 = 0.5.
				scaleCoef = 1 * delta/SCALE_DURATION;
			}
			
			// Every non-NORMAL state other than the in-word and on-position ones, the processed
			// states among them, uses this default badge.
			TextureRegion stateRegion = Assets.instance.letters.cm;
			if (letterState == LetterState.IN_THE_WORD_ON_GOING || letterState == LetterState.IN_THE_WORD) {
				stateRegion = Assets.instance.letters.in;
			}
			else if (letterState == LetterState.ON_POSITION_ON_GOING || letterState == LetterState.ON_POSITION) {
				stateRegion = Assets.instance.letters.on;
			}

			batch.setColor(new Color(1f,1f,1f, 1f));
			
			// The badge is 110 by 133 and scales about the point (37.5, 50) from its lower-left
			// corner.
			batch.draw(stateRegion, getX(), getY(), 37.5f, 50f, 110, 133, scaleCoef, scaleCoef, 0);
			
			if (letterState == LetterState.ON_POSITION_ON_GOING || letterState == LetterState.ON_POSITION) {
				// Star frames are keyed by time since the state was applied, so they start from
				// the first frame on each change.
				TextureRegion animFrame = onPositionStarsAnim.getKeyFrame(delta);
		
				batch.draw(animFrame, getX() - 30, getY() - 30, 0, 0, 180, 180, 1, 1, 0);
			}
		}
		
		// A ghost tile is drawn at 20% alpha whatever its state, 8 pixels above the actor's y like
		// a normal tile.
		if (isGhost) {
			batch.setColor(new Color(1f,1f,1f, 0.2f));
			batch.draw(letterTR, getX(), getY() + 8);
			
		} else {
			if (letterState == LetterState.IN_THE_WORD || letterState == LetterState.ON_POSITION) {
				batch.setColor(Color.WHITE);
			}
			else if (letterState == LetterState.PROCESSED) {
				// A processed letter is tinted grey; its ON_GOING phase still draws white.
				batch.setColor(Color.valueOf("857F71"));
			}
			else {
				batch.setColor(Color.WHITE);
			}
			
			batch.draw(letterTR, getX(), getY() + 8);
		}
		// Later actors on the same batch are drawn untinted.
		batch.setColor(Color.WHITE);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		stateTime += delta;
		
		// When the pending time has passed, the state is applied, the transition timer restarts
		// from now and the pending slot clears, so the sound plays once.
		if (stateToPrepare != null && stateTime > stateTimePrepare) {
			letterState = stateToPrepare;
			stateTimeOnGoing = stateTime;
			stateToPrepare = null;
			
			playSound();
		}
	}

	/**
	 * Any state other than the two ON_GOING ones, settled states included, plays the miss sound.
	 */
	private void playSound() {
		if (letterState == LetterState.IN_THE_WORD_ON_GOING) {
			AudioManager.instance.play(Assets.instance.sounds.inWord);
		}
		else if (letterState == LetterState.ON_POSITION_ON_GOING) {
			AudioManager.instance.play(Assets.instance.sounds.onPosition);
		}
		else {
			AudioManager.instance.play(Assets.instance.sounds.miss);
		}
		
	}

	public String getLetter() {
		return letter;
	}

	/**
	 * The change fires steps * 0.2 seconds from now. For steps 3 at stateTime 1.0 it fires on the
	 * first act after 1.6. A second call replaces any change still waiting.
	 */
	public void prepareState(LetterState letterStateToPrepare, int steps) {
		stateTimePrepare = (float) (steps * 0.2 + stateTime);
		stateToPrepare = letterStateToPrepare;
	}

}
