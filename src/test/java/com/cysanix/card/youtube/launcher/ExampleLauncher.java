package com.cysanix.card.youtube.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cysanix.card.youtube.app.card.Card;
import com.cysanix.card.youtube.app.card.CardContext;
import com.cysanix.card.youtube.app.card.FullCard;
import com.cysanix.card.youtube.app.card.ICardViewer;
import com.cysanix.card.youtube.app.card.MiniCard;
import com.cysanix.card.youtube.app.util.NetworkStatusUtil;

import java.util.HashMap;

/**
 * The README's example: plays the part of the card launcher (a host program that can't be had
 * here) and no more. It creates the card from its id, places it in one size (the square mini
 * card, or the rectangle), shows the full card when the mini card asks, offers the card's menu
 * and hands activity results back to the full card.
 */
public class ExampleLauncher extends Activity implements ICardViewer {
    public static final String CARD_ID = "com.cysanix.card.youtube:com.cysanix.card.youtube.YoutubeCardContext:YouTube_1";

    public CardContext cardContext;
    public View miniCard;
    public View fullCard;
    private LinearLayout mScreen;
    private final MiniCard.Callback mCallback = new MiniCard.Callback() {
        @Override
        public void onShowFullCard(CardContext card) {
            showFullCard();
        }
    };

    /** Loads the card the way the launcher does: the id names the card's package, class and name. */
    public static CardContext load(String id, Context context) throws Exception {
        return (CardContext) Class.forName(id.split(":")[1])
                .getConstructor(String.class, Context.class, HashMap.class)
                .newInstance(id, context, new HashMap<String, Object>());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScreen = new LinearLayout(this);
        mScreen.setOrientation(LinearLayout.VERTICAL);
        setContentView(mScreen);
        try {
            cardContext = load(CARD_ID, this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        showMiniCard(CardContext.TYPE_MINICARD_SQUARE);
    }

    /** Places the card in one size, as a launcher does: the square (360 dp high) or the rectangle (300 dp). */
    public void showMiniCard(int type) {
        mScreen.removeAllViews();
        fullCard = null;
        miniCard = show(cardContext.getMiniCard(type), mCallback, type == CardContext.TYPE_MINICARD_SQUARE ? 360 : 300);
    }

    private View show(Card card, Card.Callback callback, int heightDp) {
        card.setCallback(callback);
        card.setCardViewer(this);
        card.onAttach(this);
        card.onCreate(null);
        View view = card.onCreateView(LayoutInflater.from(this), mScreen, null);
        mScreen.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (heightDp * getResources().getDisplayMetrics().density)));
        card.onStart();
        card.onResume();
        return view;
    }

    public void showFullCard() {
        mScreen.removeAllViews();
        fullCard = show(cardContext.getFullCard(), new FullCard.Callback() { }, 640);
    }

    /** The launcher's menu: one of the types getSupportMenuType lists. */
    public void menu(int type) {
        FullCard card = cardContext.getFullCard();
        switch (type) {
            case CardContext.TYPE_MENU_EXECUTEAPP: card.onExecuteApp(); break;
            case CardContext.TYPE_MENU_SHOWGUIDE: card.onShowGuide(); break;
            case CardContext.TYPE_MENU_LOGIN:
            case CardContext.TYPE_MENU_LOGOUT: card.onLogInOut(); break;
            case CardContext.TYPE_MENU_SETTINGS: card.onSettings(); break;
            case CardContext.TYPE_MENU_SEARCH: card.onSearch(); break;
            default: break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        cardContext.getFullCard().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isOn() {
        return !isFinishing();
    }

    @Override
    public boolean checkIfNetworkAvailable() {
        String reason = NetworkStatusUtil.getErrorMessge(this);
        if (reason != null) {
            Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
        }
        return reason == null;
    }

    @Override
    public int getCurrentType(String cardId) {
        return fullCard != null ? CardContext.TYPE_FULLCARD : CardContext.TYPE_MINICARD_SQUARE;
    }

    @Override
    public void setCardId(String cardId) {
    }
}
