package com.lorvetra.game.asset;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A keyboard key drawn by its style alone, with no text: delete and backspace.
 */
public class KeyboardButtonImg extends KeyboardButton {

    public KeyboardButtonImg(Skin skin, String styleName) {
        super("", skin, styleName);
    }
}
