/*
 * Provides a more-games entry point configured by the "alawar" and "link" attributes of an XML
 * node. init requires at least one of the two: with "alawar" true it creates a NewContentHelper
 * and requests module updates with a callback that does nothing; otherwise a non-empty link is
 * required. startMoreGamesModule then opens the helper's module on the HOT page or shows the link
 * in a viewer. onDestroy closes the helper's service connection, and load does nothing.
 */
package com.telvinix;

import com.jaltezo.moregames.api.LaunchEnum;
import com.jaltezo.moregames.api.MoreGamesAction;
import com.jaltezo.moregames.api.NewContentHelper;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class MoreGames extends TelvinixWrapper {

	private final static String MORE_GAMES_ALAWAR = "alawar";
	private boolean mAlawar = false;
	private final static String MORE_GAMES_LINK = "link";
	private String mLink = null;

	public MoreGames(IGameActivity gameActivity, TelvinixTools telvinixTools) {
		super(gameActivity, telvinixTools);
	}

	/**
	 * Static and shared by all instances; it ignores the game and app counts it receives.
	 */
	static MoreGamesAction moreGamesCallback = new MoreGamesAction() {
		@Override
		public void processNewData(int nGames, int nApps) {
		}
	};
	private NewContentHelper contentHelper = null;

	@Override
	public void init(Node node) throws TelvinixException {
		NamedNodeMap attrs = node.getAttributes();
		Node moreGamesAttr = attrs.getNamedItem(MORE_GAMES_ALAWAR);
		if (moreGamesAttr != null) {
			mAlawar = Boolean.parseBoolean(moreGamesAttr.getNodeValue());
		}
		Node linkAttr = attrs.getNamedItem(MORE_GAMES_LINK);
		if (linkAttr != null) {
			mLink = linkAttr.getNodeValue().toString();
		}
		// Example: alawar="false" with no link, or with link="", throws here, so a configured
		// instance always has one usable source.
		if ((!mAlawar) && ((mLink == null) || (mLink.length() == 0))) {
			throw new TelvinixException();
		}
		if (mAlawar) {
			// Errors while creating the helper or requesting updates fail init.
			try {
				contentHelper = new NewContentHelper(getGameActivity()
						.getActivity());
				contentHelper.getModuleUpdates(moreGamesCallback);
			} catch (Exception e) {
				throw new TelvinixException();
			}
		}
	}

	@Override
	public void load() throws TelvinixException {
	}

	@Override
	public void onDestroy() {
		// Depends on init having set contentHelper whenever mAlawar is true.
		if (mAlawar) {
			contentHelper.stopServiceConnection();
		}
	}

	public void startMoreGamesModule() {
		if (mAlawar) {
			contentHelper.startMoreGamesModule(LaunchEnum.HOT);
		} else {
			Utils.showLink(getGameActivity().getActivity(), mLink);
		}
	}
}
