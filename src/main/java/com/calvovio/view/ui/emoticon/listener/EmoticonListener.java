package com.calvovio.view.ui.emoticon.listener;

/**
 * Receives the emoticon picked on the emoticon pages.
 */
public interface EmoticonListener {

	void insertEmoticon(String emoticon);
}
