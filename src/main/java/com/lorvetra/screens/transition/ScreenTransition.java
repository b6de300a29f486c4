/*
 * Contract for a screen transition that draws the current and next screen textures with an alpha,
 * over a duration.
 */
package com.lorvetra.screens.transition;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface ScreenTransition {

    float getDuration();

    void render(SpriteBatch batch, Texture currentScreen, Texture nextScreen, float alpha);
}
