package com.lorvetra.utils;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Pages side by side that scroll sideways and settle on a whole page after a swipe or fling.
 */
public class PagedScrollPane extends ScrollPane {

	private Table content;

	private boolean wasPanDragFling;

	/**
	 * Page to open on, counted from 1 (0 also opens the first); applied at the next layout.
	 */
	private int currentPage;

	public PagedScrollPane() {
		super(null);
		content = new Table();
		setActor(content);
		setScrollingDisabled(false, true);
	}

	public void addPage(Actor page) {
		content.add(page).expandY().fillY();
	}

	public void setPageSpacing(float pageSpacing) {
		content.defaults().space(pageSpacing);
		content.invalidate();
	}

	public void setCurrentPage(int page) {
		currentPage = page;
		invalidate();
	}

	@Override
	public void layout() {
		super.layout();
		if (currentPage >= 0 && content.hasChildren()) {
			Actor page = content.getChildren().get(Math.max(currentPage - 1, 0));
			setScrollX(page.getX() - (getWidth() - page.getWidth()) / 2);
			updateVisualScroll();
			currentPage = -1;
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isPanning() || isDragging() || isFlinging()) {
			wasPanDragFling = true;
		} else if (wasPanDragFling) {
			wasPanDragFling = false;
			scrollToPage();
		}
	}

	/**
	 * Scrolls to the page under the middle of the pane.
	 */
	private void scrollToPage() {
		float middle = getScrollX() + getWidth() / 2;
		for (Actor page : content.getChildren()) {
			if (middle < page.getX() + page.getWidth() || page == content.getChildren().peek()) {
				setScrollX(MathUtils.clamp(page.getX() - (getWidth() - page.getWidth()) / 2, 0, getMaxX()));
				return;
			}
		}
	}
}
