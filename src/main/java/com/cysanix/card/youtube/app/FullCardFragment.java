/*
 * Hosts a FullCard inside a fragment: each lifecycle callback is forwarded to the card after the
 * base call, and onViewCreated adds the card's own view into this layout's container. The title
 * bar's back, menu and custom buttons share one click listener. The menu is a QuickAction with
 * share, update and close buttons on top and a list of QuickMenuItem entries whose action ids are
 * their enum ordinals. The FullCard must come through the one-argument constructor, since the
 * lifecycle methods call it without a null check.
 */
package com.cysanix.card.youtube.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.app.card.FullCard;
import com.cysanix.card.youtube.app.util.AppUtils;
import com.cysanix.card.youtube.app.view.OnSingleClickListener;
import com.cysanix.card.youtube.app.view.QuickAction;
import com.cysanix.card.youtube.app.view.data.ActionItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * FullCard의 실제 화면을 구성하는 Fragment.
 */
public class FullCardFragment extends Fragment {
    private Activity mActivity;
    private Context mContext;
    private FullCard mFullCard;

    private View mRootView;
    private FrameLayout mViewFullcardContainer;

    private ImageView mIviewFullCardTitleBarMenu;
    private QuickAction mMenuQuickAction;

    /**
     * Ids of the menu's top buttons, handed to QuickAction together with
     * mMenuTopItemOnClickListener, which dispatches on the same ids.
     */
    private int[] mArrMenuTopItemId = { R.id.btnQuickActionTopItemShare, R.id.btnQuickActionTopItemUpdate,
            R.id.btnQuickActionTopItemClose };

    public FullCardFragment() {
    }

    public FullCardFragment(FullCard fullCard) {
        mFullCard = fullCard;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Base state is dropped as in FullCardActivity, yet the card still receives
        // savedInstanceState.
        super.onCreate(null);
        mFullCard.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // onAttach runs before onCreateView, so mContext is set by the time createMenu and
        // onViewCreated use it.
        mContext = mActivity;

        mFullCard.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_fullcard, container, false);

        mViewFullcardContainer = (FrameLayout) mRootView.findViewById(R.id.viewFullcardContainer);

        initView();

        // Create Menu.
        createMenu();

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView has returned, so mViewFullcardContainer is already set; whatever
        // view the card returns is added to that container.
        View cardView = mFullCard.onCreateView(LayoutInflater.from(mContext), mViewFullcardContainer,
            savedInstanceState);
        mViewFullcardContainer.addView(cardView);
    }

    @Override
    public void onResume() {
        super.onResume();

        mFullCard.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        mFullCard.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        mFullCard.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mFullCard.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mFullCard.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mFullCard.onDestroy();
    }

    /**
     * Also triggered by the menu's update button.
     */
    public void update() {
        mFullCard.update();
    }

    // =============================================================================================

    private void initView() {
        ImageView iviewBack = (ImageView) mRootView.findViewById(R.id.iviewBack);
        // All four title-bar buttons share mMainOnClickListener, which tells them apart by view
        // id.
        iviewBack.setOnClickListener(mMainOnClickListener);

        mIviewFullCardTitleBarMenu = (ImageView) mRootView.findViewById(R.id.iviewFullCardTitleBarMenu);
        mIviewFullCardTitleBarMenu.setOnClickListener(mMainOnClickListener);

        ImageView iviewFullCardTitleBar_custom_btn1 = (ImageView) mRootView
            .findViewById(R.id.iviewFullCardTitleBar_custom_btn1);
        iviewFullCardTitleBar_custom_btn1.setOnClickListener(mMainOnClickListener);

        ImageView iviewFullCardTitleBar_custom_btn2 = (ImageView) mRootView
            .findViewById(R.id.iviewFullCardTitleBar_custom_btn2);
        iviewFullCardTitleBar_custom_btn2.setOnClickListener(mMainOnClickListener);
    }

    private void createMenu() {
        // Built with the top-button ids and their listener; the list items added below report
        // through mMenuOnActionItemClickListener instead.
        mMenuQuickAction = new QuickAction(mContext, false, R.layout.quick_action_title_bar_menu, -1,
            R.layout.quick_action_title_bar_menu_item, mArrMenuTopItemId, mMenuTopItemOnClickListener);
        mMenuQuickAction.setOnActionItemClickListener(mMenuOnActionItemClickListener);

        QuickMenuItem.Param menuItemParam = new QuickMenuItem.Param();
        menuItemParam.isShowExecuteApp = true;
        menuItemParam.isShowGuide = true;
        menuItemParam.isShowSetting = true;
        menuItemParam.isWebViewCard = false;

        // With these flags getList drops LOCK, UNLOCK, MANAGEMENT and, since isWebViewCard is
        // false, WEB_BROWSER, leaving GUIDE, EXECUTE_APP and SETTING in declaration order.
        List<QuickMenuItem> menuItemList = QuickMenuItem.getList(menuItemParam);
        for (QuickMenuItem menuItem : menuItemList) {
            // Each item's action id is its ordinal (GUIDE 3, EXECUTE_APP 4, SETTING 6), which
            // mMenuOnActionItemClickListener compares against; both sides call ordinal() at run
            // time, so reordering the enum keeps them in step.
            ActionItem actionItem = new ActionItem(menuItem.ordinal(), mContext.getString(menuItem.getTextId()), null);
            mMenuQuickAction.addActionItem(actionItem);
        }
    }

    // =============================================================================================

    View.OnClickListener mMainOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The menu opens anchored to its own button; mMenuQuickAction exists because
            // createMenu ran in onCreateView before any click can arrive.
            if (id == R.id.iviewFullCardTitleBarMenu) {
                mMenuQuickAction.show(mIviewFullCardTitleBarMenu);
            } else if (id == R.id.iviewFullCardTitleBar_custom_btn1) {
                mFullCard.onSearch();
            } else if (id == R.id.iviewFullCardTitleBar_custom_btn2) {
            } else if (id == R.id.iviewBack) {
                // Finishes the activity directly, so FullCardActivity.onBackPressed and the card's
                // own back handling are not consulted for this button.
                mActivity.finish();
            }
        }
    };

    View.OnClickListener mMenuTopItemOnClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btnQuickActionTopItemClose) {
                //Do nothing.
            } else if (viewId == R.id.btnQuickActionTopItemShare) {
                AppUtils.shareCardInfo(mContext, mRootView, mContext.getString(R.string.share_fullcard),
                    getString(R.string.card_share_chooser_title), AppUtils.getScreenShotPath());
            } else if (viewId == R.id.btnQuickActionTopItemUpdate) {
                update();
            }
            // Reached by every top button, including close, which only needs this dismissal.
            mMenuQuickAction.dismiss();
        }
    };

    QuickAction.OnActionItemClickListener mMenuOnActionItemClickListener = new QuickAction.OnActionItemClickListener() {
        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            // pos indexes the menu's item list, and the item found there supplies the action id
            // checked below.
            mMenuQuickAction.dismiss();

            ActionItem actionItem = mMenuQuickAction.getActionItem(pos);
            int itemActionId = actionItem.getActionId();
            if (itemActionId == QuickMenuItem.GUIDE.ordinal()) {
                if (mFullCard != null) {
                    mFullCard.onShowGuide();
                }
            } else if (itemActionId == QuickMenuItem.EXECUTE_APP.ordinal()) {
                if (mFullCard != null) {
                    mFullCard.onExecuteApp();
                }
            } else if (itemActionId == QuickMenuItem.SETTING.ordinal()) {
                if (mFullCard != null) {
                    mFullCard.onSettings();
                }
            }
        }
    };

    // =============================================================================================

    private enum QuickMenuItem {
        /**
         * Ordinals double as the menu's action ids, so the order of these constants decides the
         * ids.
         */
        LOCK(R.string.full_card_menu_lock), UNLOCK(R.string.full_card_menu_unlock), MANAGEMENT(
                R.string.full_card_menu_management), GUIDE(R.string.full_card_menu_guide), EXECUTE_APP(
                R.string.full_card_menu_execute_app), WEB_BROWSER(R.string.full_card_menu_web_browser), SETTING(
                R.string.full_card_menu_setting);

        private int mTextId;

        private QuickMenuItem(int textId) {
            mTextId = textId;
        }

        public int getTextId() {
            return mTextId;
        }

        public static ArrayList<QuickMenuItem> getList(Param param) {
            // Starts from all values in declaration order; a null param returns all seven.
            List<QuickMenuItem> itemList = Arrays.asList(QuickMenuItem.values());
            ArrayList<QuickMenuItem> resultItemList = new ArrayList<QuickMenuItem>(itemList);
            if (param != null) {
                resultItemList.remove(QuickMenuItem.LOCK);
                resultItemList.remove(QuickMenuItem.UNLOCK);
                resultItemList.remove(QuickMenuItem.MANAGEMENT);

                // 가이드 실행.
                if (!param.isShowGuide) {
                    resultItemList.remove(QuickMenuItem.GUIDE);
                }

                // 앱실행.
                if (!param.isShowExecuteApp) {
                    resultItemList.remove(QuickMenuItem.EXECUTE_APP);
                }

                // WebBroser 실행.
                if (!param.isWebViewCard) {
                    resultItemList.remove(QuickMenuItem.WEB_BROWSER);
                } else {
                    // A web-view card shows WEB_BROWSER instead of EXECUTE_APP, whatever
                    // isShowExecuteApp says; if EXECUTE_APP is already gone, remove(Object) just
                    // returns false.
                    resultItemList.remove(QuickMenuItem.EXECUTE_APP);
                }

                // 설정.
                if (!param.isShowSetting) {
                    resultItemList.remove(QuickMenuItem.SETTING);
                }
            }

            return resultItemList;
        }

        /**
         * Flags read by getList: isShowGuide, isShowExecuteApp and isShowSetting keep their items
         * when true, and isWebViewCard chooses WEB_BROWSER over EXECUTE_APP.
         */
        private static class Param {
            // Cell 잠김.
            private boolean isLock;

            // 설정.
            private boolean isShowSetting;

            // 가이드 실행.
            private boolean isShowGuide;

            // 앱 실행.
            private boolean isShowExecuteApp;

            // WebBroser 실행.
            private boolean isWebViewCard;
        }
    }
}
