package com.telbevio.sdk.ui;

/**
 * Base contract for all standalone cards sdk is using.
 * 
 * @see OnCardLoadListener
 * @see OnCardVisibilityListener
 */
public interface IPublicCard {

    /**
     * Releases the resources held by this card.
     */
    void destroy();

    /**
     * Receives the load outcome of a standalone card. Both success and failure pass the card that
     * reported the result.
     */
    interface OnCardLoadListener {

        /**
         * Called when the card is loaded.
         * 
         * @param data
         *            the loaded card.
         */
        void onCardLoaded(IPublicCard data);

        /**
         * Called if card failed to load.
         * 
         * @param data
         *            card, that invoked fail.
         */
        void onCardFailed(IPublicCard data);
    }

    /**
     * Called when any card appears on screen.
     */
    interface OnCardVisibilityListener {

        /**
         * Called when the passed card is visible on client's screen.
         */
        void onVisible(IPublicCard card);

        /**
         * Called on visibility without a card instance.
         */
        void onVisible();
    }

}
