/*
 * Builds the modal overlays shown from the main menu by adding actors straight onto a given stage:
 * a dimming backdrop, a dialog image that pops in, a yellow heading, wrapped text labels and one
 * button. Each element starts hidden and is revealed by timed actions: the dialog appears at 0.3 s
 * and grows until 0.5 s, which is when the text and button appear. The next button of
 * startHowToPlay hides its own labels and calls startHowToPlay2, which adds the second page's
 * labels over the backdrop and dialog left on the stage; that page's button fades to a tutorial
 * GameScreen. showHelpScreen is a one-page variant whose texts depend on a mode character and
 * whose button returns to the main menu.
 */
package com.lorvetra.game.asset;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.lorvetra.Assets;
import com.lorvetra.AudioManager;
import com.lorvetra.LorveTra;
import com.lorvetra.game.model.GameMode;
import com.lorvetra.game.model.TutorialGameTypeData;
import com.lorvetra.screen.GameScreen;
import com.lorvetra.screens.transition.ScreenTransition;
import com.lorvetra.screens.transition.ScreenTransitionFade;
import com.lorvetra.utils.Constants;

public class MainMenuScreenHelper {

    /**
     * How to play menu first screen
     */
    public static void startHowToPlay(final Stage stage, final Skin skin, final LorveTra game) {
        // First tutorial page; the stage, skin and game are captured by the next button's listener
        // so the second page is built on the same stage.
        AudioManager.instance.play(Assets.instance.sounds.click);

        // background behind the dialog
        Image dialogBkgTrans = new Image(Assets.instance.assetGame.dialogBackground);
        dialogBkgTrans.setPosition(0, 0);
        // The backdrop is added first, so every actor added after it is drawn above it.
        stage.addActor(dialogBkgTrans);

        // dialog background - image
        final Image dialogBkg = new Image(Assets.instance.assetGame.dialog);
        // Centres the dialog in the GUI viewport: for a dialog 600 wide in a 720-wide viewport, x
        // is (720 - 600) / 2 = 60.
        dialogBkg.setPosition((Constants.VIEWPORT_GUI_WIDTH - dialogBkg.getWidth()) / 2, (Constants.VIEWPORT_GUI_HEIGHT - dialogBkg.getHeight()) / 2);
        // Scaling happens around the origin, so with the origin at the centre the dialog grows
        // outward from its middle rather than from its lower-left corner.
        dialogBkg.setOrigin(dialogBkg.getWidth() / 2, dialogBkg.getHeight() / 2);
        dialogBkg.setScale(0.1f);
        dialogBkg.setVisible(false);
        // The dialog starts invisible at a tenth of its size; after 0.3 s it becomes visible and
        // scales to full size over 0.2 s, finishing at 0.5 s.
        dialogBkg.addAction(sequence(
                delay(0.3f),
                visible(true),
                scaleTo(1, 1, 0.2f)
        ));
        stage.addActor(dialogBkg);

        // label -- WELCOME
        final Label welcomeLabel = new Label("Welcome to LorveTra!", skin, "default", Color.YELLOW);
        welcomeLabel.setFontScale(0.8f);
        welcomeLabel.setPosition(50, 900);
        welcomeLabel.setVisible(false);
        // The 0.5 s delay matches the end of the dialog's scale-in, so the text only appears once
        // the dialog is at full size.
        welcomeLabel.addAction(sequence(
                delay(0.5f),
                visible(true)
        ));
        stage.addActor(welcomeLabel);

        // label -- TEXT 1
        final Label textLabel = new Label("WM is an words guessing game. The rules are simple: you are given the first letter from" +
                " the word to be found and how many letters the word has.", skin);
        textLabel.setFontScale(0.6f);
        textLabel.setPosition(50, 730);
        // Wrapping needs a fixed width; a width of 630 starting at x = 50 keeps the lines between
        // 50 and 680.
        textLabel.setWrap(true);
        textLabel.setWidth(630);
        textLabel.setVisible(false);
        textLabel.addAction(sequence(
                delay(0.5f),
                visible(true)
        ));
        stage.addActor(textLabel);

        final Label textLabel1 = new Label("Then, you have to input words that are the same length and " +
                "are beginning with the same letter as the word to be found.", skin);
        textLabel1.setFontScale(0.6f);
        textLabel1.setPosition(50, 530);
        textLabel1.setWrap(true);
        textLabel1.setWidth(630); // for word wrapping for labels
        textLabel1.setVisible(false);
        textLabel1.addAction(sequence(
                delay(0.5f),
                visible(true)
        ));
        stage.addActor(textLabel1);

        final Button okButton = new Button(skin, "next");
        okButton.setPosition(230, 340);
        // The action runs on touch down; returning true marks the touch as handled by this
        // listener, so the later events of that touch also come to it.
        okButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // hide the first screen's labels
                welcomeLabel.setVisible(false);
                textLabel.setVisible(false);
                textLabel1.setVisible(false);
                // Only this page's labels and button are hidden; the backdrop and dialog stay on
                // the stage and the second page reuses them.
                okButton.setVisible(false);

                // start second screen
                startHowToPlay2(stage, skin, game);

                return true;
            }
        });
        // The button stays hidden until 0.5 s like the text, and a hidden actor is not hit by
        // touches, so it cannot be pressed before the page appears.
        okButton.setVisible(false);
        okButton.addAction(sequence(
                delay(0.5f),
                visible(true)
        ));
        stage.addActor(okButton);
    }

    /**
     *  How to play second screen
     */
    protected static void startHowToPlay2(final Stage stage, final Skin skin, final LorveTra game) {
        // Second tutorial page; it adds no backdrop or dialog of its own and is drawn over the
        // ones the first page left on the stage.
        AudioManager.instance.play(Assets.instance.sounds.click);

        // label -- TEXT 2
        final Label textLabel = new Label("Words filled in by you will be validated: \n" +
                " - if one of the letters from your word is found in the word to be guessed, that letter will be" +
                " marked with a red square. \n - if a letter from your word is found in the word to be guessed and is " +
                "on the exact same position it will be marked with a blue square.", skin);
        textLabel.setFontScale(0.6f);
        textLabel.setPosition(50, 650);
        textLabel.setWrap(true);
        textLabel.setWidth(630);
        textLabel.setVisible(false);
        textLabel.addAction(sequence(
                delay(0.5f),
                visible(true)
        ));
        stage.addActor(textLabel);

        final Label textLabel1 = new Label("Let's give it a try!", skin);
        textLabel1.setFontScale(0.6f);
        textLabel1.setPosition(50, 450);
        textLabel1.setWrap(true);
        textLabel1.setWidth(630);
        textLabel1.setVisible(false);
        textLabel1.addAction(sequence(
                delay(0.5f),
                visible(true)
        ));
        stage.addActor(textLabel1);


        final Button okButton = new Button(skin, "next");
        okButton.setPosition(230, 340);
        okButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // start the tutorial game
                ScreenTransition transition = ScreenTransitionFade.init(0.75f);

                TutorialGameTypeData tutorialGameTypeData = new TutorialGameTypeData(GameMode.TUTORIAL);

                game.setScreen(new GameScreen(game, tutorialGameTypeData), transition);

                return true;
            }
        });
        okButton.setVisible(false);
        okButton.addAction(sequence(
                delay(0.5f),
                visible(true)
        ));
        stage.addActor(okButton);
    }

    /** Introductory screen with the most important details about the current game mode
     */
    public static void showHelpScreen(char helpFor, final Stage stage, final Skin skin, final LorveTra game) {
        // Help dialog for one game mode, built with the same timed pop-in as the first tutorial
        // page.
        AudioManager.instance.play(Assets.instance.sounds.click);

        // background behind the dialog
        Image dialogBkgTrans = new Image(Assets.instance.assetGame.dialogBackground);
        dialogBkgTrans.setPosition(0, 0);
        stage.addActor(dialogBkgTrans);

        // dialog background - image
        final Image dialogBkg = new Image(Assets.instance.assetGame.dialog);
        // The dialog is centred with the same formula and scales from its centre, so it appears at
        // 0.3 s and reaches full size at 0.5 s.
        dialogBkg.setPosition((Constants.VIEWPORT_GUI_WIDTH - dialogBkg.getWidth()) / 2, (Constants.VIEWPORT_GUI_HEIGHT - dialogBkg.getHeight()) / 2);
        dialogBkg.setOrigin(dialogBkg.getWidth() / 2, dialogBkg.getHeight() / 2);
        dialogBkg.setScale(0.1f);
        dialogBkg.setVisible(false);
        dialogBkg.addAction(sequence(
                delay(0.3f),
                visible(true),
                scaleTo(1, 1, 0.2f)
        ));
        stage.addActor(dialogBkg);

        // The quest mode texts are the defaults; they are replaced only when helpFor is 'i' or
        // 'o', so any other character shows the quest help.
        String helpWelcomeText = "LorveTra Quest Mode";
        String text1 = "Follow our quest and play each level letter by letter. Advance through all our proposed levels! Be aware, your lives are limited! You are given a new one each 10 minutes.";
        String text2 = "'A6' easy -  means that you will need to find a common word that starts with A and has 6 letters! Good luck!";

        if (helpFor == 'i') {
            helpWelcomeText = "LorveTra Infinite Mode";
            text1 = "Want to beat your own highscores? Try finding as many words as you can. Make three mistakes and the game is over!";
            text2 = "You can choose how many letters you want the words to have and the level of difficulty. Good luck!";
        } else if (helpFor == 'o') {
            helpWelcomeText = "Offline Friend Challenge";
            text1 = "Want to challenge your friend to an LorveTra game? Go ahead! One of you will choose the word which the other one must guess. After that, your roles are" +
                    " switched!";
            text2 = "You can choose how many rounds both of you will get. " +
                    "May the best one win!";
        }

        // label -- WELCOME
        final Label welcomeLabel = new Label(helpWelcomeText, skin, "default", Color.YELLOW);
        welcomeLabel.setFontScale(0.8f);
        welcomeLabel.setPosition(50, 900);
        welcomeLabel.setVisible(false);
        welcomeLabel.addAction(sequence(
                delay(0.5f),
                visible(true)
        ));
        stage.addActor(welcomeLabel);

        // label -- TEXT 1
        final Label textLabel = new Label(text1, skin);
        textLabel.setFontScale(0.6f);
        textLabel.setPosition(50, 730);
        textLabel.setWrap(true);
        // The heading uses font scale 0.8 and the body text 0.6, and both body labels wrap at the
        // same 630 width as the tutorial pages.
        textLabel.setWidth(630); // for word wrapping for labels
        textLabel.setVisible(false);
        textLabel.addAction(sequence(
                delay(0.5f),
                visible(true)
        ));
        stage.addActor(textLabel);

        // label -- TEXT 2
        final Label textLabel1 = new Label(text2, skin);
        textLabel1.setFontScale(0.6f);
        textLabel1.setPosition(50, 530);
        textLabel1.setWrap(true);
        textLabel1.setWidth(630);
        textLabel1.setVisible(false);
        textLabel1.addAction(sequence(
                delay(0.5f),
                visible(true)
        ));
        stage.addActor(textLabel1);

        // Uses the skin's ok style at x = 280, unlike the next button of the tutorial pages at x =
        // 230.
        final Button okButton = new Button(skin, "ok");
        okButton.setPosition(280, 340);
        okButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Nothing on the overlay is hidden here; the help dialog is left by returning to
                // the main menu.
                game.goBackToMainMenu();

                return true;
            }
        });
        okButton.setVisible(false);
        okButton.addAction(sequence(
                delay(0.5f),
                visible(true)
        ));
        stage.addActor(okButton);

    }

}
