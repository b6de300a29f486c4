/*
 * Enlarges and shifts a text button while it is held down, restores it on release, and plays a
 * sound once per press. The work is driven from draw on every frame. The first frame that sees the
 * pressed state saves the current size and position and applies the scaled ones. The first
 * unpressed frame after that puts the saved values back, and isPressedOnce links the two.
 */
package com.lorvetra.game.asset;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.lorvetra.Assets;
import com.lorvetra.AudioManager;

public class KeyboardButton extends TextButton {
    /**
     * Size and position saved at the start of a press; they only hold meaningful values while
     * isPressedOnce is true.
     */
    float originalHeight, originalWidth;
    float oringinalX, originalY;
    boolean isPressedOnce = false;

    /**
     * Button style that carries the growth factors and the press sound; a factor of 1 leaves that
     * dimension unchanged.
     */
    public static class ImprovedButtonStyle extends ButtonStyle {
        public float changeInWidth = 1.4f;
        public float changeInHeight = 1.4f;
        public Sound sound = Assets.instance.sounds.click;

        public ImprovedButtonStyle() {
            super();
        }

        public ImprovedButtonStyle(ButtonStyle style, int changeInWidth, int changeInHeight, Sound sound) {
            super(style);
            this.changeInHeight = changeInHeight;
            this.changeInWidth = changeInWidth;
            this.sound = sound;
        }

        public ImprovedButtonStyle(Drawable up, Drawable down, Drawable checked) {
            super(up, down, checked);
        }

        public ImprovedButtonStyle(ImprovedButtonStyle style) {
            super(style);
            this.changeInHeight = style.changeInHeight;
            this.changeInWidth = style.changeInWidth;
            this.sound = style.sound;
        }
    }

    private ImprovedButtonStyle istyle;

    public KeyboardButton(String text, Skin skin) {
        super(text, skin);
        // Each button gets a default style, so it grows by 1.4 in each dimension and plays the
        // click sound set in that style.
        istyle = new ImprovedButtonStyle();
    }

    public KeyboardButton(String currentButtonChar, Skin skin, String styleName) {
        super(currentButtonChar, skin, styleName);
        istyle = new ImprovedButtonStyle();
    }

    /**
     *  pressing a button will change its size
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The button is drawn before any resize, so a new size first shows on the next frame.
        super.draw(batch, parentAlpha);

        // button is pressed
        if (isPressed()) {
            // This guard keeps the sizes from compounding: without it a 100x50 button would be
            // multiplied by 1.4 on every frame it is held, instead of staying at 140x70.
            if (!isPressedOnce) {
                if (istyle.sound != null)
                    AudioManager.instance.play(istyle.sound); // play sound of keypress

                isPressedOnce = true;

                // store the original button dimensions
                originalHeight = getHeight();
                originalWidth = getWidth();

                // change the button dimensions
                setWidth(originalWidth * istyle.changeInWidth);
                setHeight(originalHeight * istyle.changeInHeight);

                // store the original button position
                oringinalX = getX();
                // With the default factors, a 100x50 button at (200, 300) becomes 140x70 at (189,
                // 310) until it is released.
                originalY = getY();

                // change the button position
                setPosition(oringinalX - 11, originalY + 10);
            }
        } else { // button is not pressed
            // reverse changes - return data to its original state, before pressing was made
            if (isPressedOnce) {
                isPressedOnce = false;

                setWidth(originalWidth);
                setHeight(originalHeight);

                setPosition(oringinalX, originalY);
            }
        }
    }

}
