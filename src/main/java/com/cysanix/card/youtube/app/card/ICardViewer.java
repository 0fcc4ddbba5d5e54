package com.cysanix.card.youtube.app.card;

/**
 * The host's side of the widget, passed to cards through Card.setCardViewer.
 */
public interface ICardViewer{
	/**
	 * Check if current widget is visible and is active.
	 */
	boolean isOn();
	boolean checkIfNetworkAvailable();
	int getCurrentType(String cardId);

	void setCardId(String cardId);
}
