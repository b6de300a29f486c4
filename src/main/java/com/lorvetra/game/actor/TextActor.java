/*
 * Draws one fixed string with a given font, colour and scale at coordinates passed to the
 * constructor.
 */
package com.lorvetra.game.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TextActor extends Actor {
	
	BitmapFont font;
	String text;
	
	/**
	 * These fields are separate from the Actor position, so setPosition does not move the text.
	 */
	float x;
	float y;
	Color color;
	float fontScale;

	public TextActor(String text, BitmapFont font, float x, float y, Color color, float fontScale) {
		this.font = font;
		this.text = text;
		this.x = x;
		this.y = y;
		this.color = color;
		this.fontScale = fontScale;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Colour and scale are set on the font object itself and stay on it after this draw.
		font.setColor(color);
		font.getData().setScale(fontScale);
		font.draw(batch, text, x, y);
	}


}
