/*
 * Inflates each layout named in the LAYOUTS table inside a Robolectric activity and checks the
 * views the table lists. LAYOUTS alternates layout resource names with a spec string made of
 * comma-separated groups. Each group is a type name followed by view ids that must exist and be
 * instances of that type; a group holding only a type checks the root view instead. keywords
 * expands one template for the ten keyword slots, and type resolves short class names against the
 * framework packages. Layout and id names become resource ints through reflection on R, so a
 * misspelled name fails with NoSuchFieldException.
 */
package com.cysanix.card.youtube;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout the code inflates holds the views the code looks up in it, of the types it casts them to. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /**
     * The support-library class is written out in full, so type() loads it directly with
     * Class.forName instead of searching the framework packages.
     */
    private static final String SRL = "android.support.v4.widget.SwipeRefreshLayout";
    /**
     * Even indexes hold a layout name and the following odd index holds its spec; an odd length
     * would make LAYOUTS[i + 1] throw.
     */
    private static final String[] LAYOUTS = {
        "youtube_full_card", "FrameLayout wait login_view, LinearLayout login, TextView youtube_text1 youtube_text2"
            + " tv_tab_type1_category1 tv_tab_type1_category2 tv_tab_type1_category3 tv_tab_type1_category1_clone"
            + " tv_tab_type1_category2_clone tv_tab_type1_category3_clone tv_tab_type2_category1 tv_tab_type2_category2"
            + " tv_tab_type2_category3 tv_tab_type2_category4 tv_tab_type2_category5 tv_tab_type2_category1_clone"
            + " tv_tab_type2_category2_clone tv_tab_type2_category3_clone tv_tab_type2_category4_clone tv_tab_type2_category5_clone,"
            + " ViewGroup vg_tab_type1_category1 vg_tab_type1_category2 vg_tab_type1_category3 vg_tab_type2_category1"
            + " vg_tab_type2_category2 vg_tab_type2_category3 vg_tab_type2_category4 vg_tab_type2_category5,"
            + " View view_tab_type1 view_tab_type2, HorizontalScrollView hsv_tab_type2,"
            + " ViewGroup vg_popular_video vg_popular_video_no_data vg_interest_keyword vg_interest_keyword_no_data"
            + " vg_favorite vg_favorite_no_data vg_later_viewing_video vg_later_viewing_video_no_data vg_subscibe"
            + " vg_subscribe_channel_no_data vg_add_keyword,"
            + " " + SRL + " srl_popular_video srl_interest_keyword srl_favorite srl_later_viewing_video srl_subscribe_channel,"
            + " ListView lv_popular_video, GridView gv_interest_keyword gv_favorite gv_later_viewing_video gv_subscribe_channel,"
            + " TextView tv_popular_video_go_youtube tv_interest_keyword_go_youtube tv_favorite_go_youtube"
            + " tv_later_viewing_video_go_youtube tv_subscribe_channel_go_youtube"
            + keywords(" ViewGroup vg_keyword%d vg_keyword%d_clone, TextView tv_keyword%d tv_keyword%d_clone tv_subscribe_channel_keyword%d"),
        "list_view_item", "LinearLayout rowitem, ImageView video_image, TextView channeltitle playtime playname playhits view_count",
        "grid_view_item", "ImageView video_image, TextView channeltitle playtime playname",
        "activity_fullcard", "View container",
        "fragment_fullcard", "FrameLayout viewFullcardContainer, ImageView iviewBack iviewFullCardTitleBarMenu"
            + " iviewFullCardTitleBar_custom_btn1 iviewFullCardTitleBar_custom_btn2",
        "quick_action_title_bar_menu", "LinearLayout, View btnQuickActionTopItemShare btnQuickActionTopItemUpdate btnQuickActionTopItemClose",
        "quick_action_title_bar_menu_item", "TextView",
        "view_ctoast", "TextView tviewToastTitle",
        "youtube_mini_card_square", "ImageView iv_main_image, TextView tv_title tv_author tv_more_video,"
            + " ViewGroup vg_more vg_signin vg_signout, Button btn_youtube",
        "youtube_mini_card_rectangle", "ImageView iv_main_image1 iv_main_image2, TextView tv_title1 tv_author1 tv_title2"
            + " tv_author2 tv_more_video, ViewGroup vg_more vg_signin vg_signout, Button btn_youtube",
        "youtube_guide_page_1", "TextView youtube_guide_description_1 youtube_guide_description_2 youtube_guide_description_3"
            + " youtube_guide_description_4 youtube_guide_1_title youtube_guide_2_title youtube_guide_3_title"
            + " youtube_guide_4_title youtube_guide_page1_title",
        "youtube_guide_page_2", "TextView youtube_guide_page2_title youtube_guide_2_description_1 youtube_guide_2_description_2",
        "keyword_add_activity", "TextView tv_keyword, Button btn_confirm btn_cancel btn_close",
        "keyword_delete_activity", "Button btn_confirm btn_delete btn_close",
        "search_activity", "ImageView iv_back iv_search_keyword iv_search_delete, EditText et_search, ListView lv_search_history,"
            + " ViewGroup vg_search_bar vg_search vg_searched_video_list vg_couch vg_progress_bar,"
            + " " + SRL + " srl_searched_video, GridView gv_searched_video",
        "search_history_item", "TextView tv_keyword tv_delete_all, ImageView iv_pound iv_delete",
        "settings_activity", "ImageView iv_back, com.cysanix.card.youtube.view.dragdrop.DragSortListView dslv_category,"
            + " ViewGroup vg_account, TextView tv_account_title tv_account_email",
        "settings_row", "TextView tviewCategoryItemTitle, ImageView iviewCategoryItemDrag tbtnCategoryItemEnable",
        "cv10_card_common_exception", "ImageView common_exception_image_view, TextView common_exception_text_view",
        "guide_activity", "ImageView iviewBack, WebView wviewItem",
        "youtube_login", "View",
    };

    /**
     * Each n from 1 to 10 replaces every %d in the template (String.replace, not a format call)
     * and is prefixed with a comma, so the result continues the spec as further groups; for n = 1
     * the template gives ", ViewGroup vg_keyword1 vg_keyword1_clone, TextView tv_keyword1
     * tv_keyword1_clone tv_subscribe_channel_keyword1".
     */
    private static String keywords(String format) {
        StringBuilder spec = new StringBuilder();
        for (int n = 1; n <= 10; n++) {
            spec.append(",").append(format.replace("%d", String.valueOf(n)));
        }
        return spec.toString();
    }

    /**
     * A name with a dot is taken as fully qualified. Otherwise android.widget, android.view and
     * android.webkit are tried in that order and the first class found wins: "View" fails in
     * android.widget and resolves to android.view.View, and "WebView" resolves to
     * android.webkit.WebView. If no package has the class, the ClassNotFoundException carries the
     * bare name into the test failure.
     */
    private static Class<?> type(String name) throws ClassNotFoundException {
        if (name.contains(".")) {
            return Class.forName(name);
        }
        for (String pkg : new String[] {"android.widget.", "android.view.", "android.webkit."}) {
            try {
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException e) {
                // next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    @Test
    public void everyLayoutInflatesWithTheViewsTheCodeLooksUp() throws Exception {
        // setup() takes the activity through create, start and resume, giving a themed context to
        // inflate with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < LAYOUTS.length; i += 2) {
            int layout = R.layout.class.getField(LAYOUTS[i]).getInt(null);
            // Inflated with a null parent, so the returned view is the layout's own top element
            // and its type can be checked.
            View root = LayoutInflater.from(activity).inflate(layout, null);
            for (String group : LAYOUTS[i + 1].split(",")) {
                // trim drops the space after each comma, and names[0] is the type while the rest
                // are ids; names must be separated by single spaces, because a double space yields
                // an empty id and a NoSuchFieldException.
                String[] names = group.trim().split(" ");
                Class<?> type = type(names[0]);
                // A one-name group such as "LinearLayout" or "TextView" asserts the root's type,
                // as for the quick action layouts and the item layouts.
                if (names.length == 1) {
                    assertTrue(LAYOUTS[i] + " root", type.isInstance(root));
                }
                for (int n = 1; n < names.length; n++) {
                    // findViewById searches the whole tree below root, so the id may sit at any
                    // depth.
                    View view = root.findViewById(R.id.class.getField(names[n]).getInt(null));
                    assertNotNull(LAYOUTS[i] + " lacks " + names[n], view);
                    assertTrue(LAYOUTS[i] + ": " + names[n] + " is no " + names[0], type.isInstance(view));
                }
            }
        }
    }
}
