/*
 * Scene2d stage that maps the Android back key to navigation, choosing the action from the owning
 * screen's type and, on the game screen, from the game mode. Catching the back key stops the
 * system from closing the app on its own, so every exit goes through keyDown.
 */
package com.lorvetra;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.lorvetra.game.model.GameMode;
import com.lorvetra.screen.AbstractGameScreen;
import com.lorvetra.screen.GameScreen;
import com.lorvetra.screen.InfiniteModeMenuScreen;
import com.lorvetra.screen.LevelsScreen;
import com.lorvetra.screen.MainMenuScreen;

public class LorveTraStage extends Stage {

	AbstractGameScreen	screen;

	public LorveTraStage(AbstractGameScreen screen, StretchViewport viewport) {
		super(viewport);
		this.screen = screen;
		// Setting this global flag in every stage's constructor keeps back-key handling in this
		// class for whichever screen is active.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public boolean keyDown(int keyCode) {
		if (keyCode == Keys.BACK) {// android BACK key
			if (screen instanceof GameScreen) {
				GameScreen gs = (GameScreen) screen;
				if (gs.getGameMode() == GameMode.CAMPAIGN) {
					// While a game is running and no sorry window is open, back only opens that
					// window; a second press, or a press after the game has ended, leaves the
					// game.
					if (!gs.gameEnded() && !gs.isSorryWindowShown()) {
						gs.addSorry();
					} else {
						gs.getGame().goBackToLevel();
					}
				} else if (gs.getGameMode() == GameMode.INFINITE) {
					if (!gs.gameEnded() && !gs.isSorryWindowShown()) {
						gs.addSorry();
					} else {
						// In infinite mode, leaving goes through the game screen's own continue
						// logic instead of a screen switch.
						gs.inifinteGameContinue();
					}
				} else if (gs.getGameMode() == GameMode.TUTORIAL) {
					gs.getGame().goBackToMainMenu();
				}// tutorial
			} else if (screen instanceof LevelsScreen) {
				screen.goBackToMainMenu();
			} else if (screen instanceof InfiniteModeMenuScreen) {
				screen.goBackToMainMenu();
			} else if (screen instanceof MainMenuScreen) {
				MainMenuScreen mms = (MainMenuScreen) screen;
				// With a dialog open, back rebuilds the main menu, which removes the dialog; only
				// a bare main menu exits.
				if (mms.hasADialogShown()) {
					screen.goBackToMainMenu();
				} else {
					Gdx.app.exit();// EXIT FROM GAME
				}
			} else {
				Gdx.app.exit();// EXIT FROM GAME
			}
		}
		// The key is still passed on to the stage, so focused actors also receive back and every
		// other key.
		return super.keyDown(keyCode);
	}// keyDown

}
