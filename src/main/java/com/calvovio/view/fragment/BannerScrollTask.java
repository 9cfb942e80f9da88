package com.calvovio.view.fragment;

/**
 * The banner's auto-scroll, on its own thread: every five seconds the next banner is shown
 * (through the fragment's handler, on the main thread), except while a finger is on the banner.
 * It ends when the fragment leaves its activity.
 */
class BannerScrollTask implements Runnable {
	private static final long PAUSE_MS = 5000;

	final BannerFragment fragment;

	BannerScrollTask(BannerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		while (fragment.isAdded()) {
			if (!fragment.autoScroll) {
				try {
					Thread.sleep(PAUSE_MS);
				} catch (InterruptedException e) {
					return;
				}
				continue;
			}
			fragment.advanceBannerIndex();
			if (fragment.isAdded() && fragment.autoScroll) {
				fragment.handler.sendEmptyMessage(fragment.currentIndex.get());
			}
		}
	}
}
