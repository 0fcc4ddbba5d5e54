package com.cysanix.card.youtube.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.data.Items;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Helpers for relative-time labels, capped counts, status bar tint and the locale language.
 */
public class YoutubeCommonUtil {

    /**
     * Millisecond units. DAY is 86,400,000, which fits in an int.
     */
    public final static int MINUTE = (1000 * 60);

    public final static int HOUR = MINUTE * 60;

    public final static int DAY = HOUR * 24;

    /**
     * Builds an age label from an epoch-millis time using truncating division, so 90 minutes ago
     * shows 1 hour. A future time gives a negative difference and lands in the under-a-minute
     * branch, which shows 1.
     */
    public static String timeCalc(long date, Context context) {

        String timeLabel = "";

        long elapsed = System.currentTimeMillis() - date;
        if ((elapsed / DAY) < 1) {
            if ((elapsed / HOUR) < 1) {
                if ((elapsed / (MINUTE)) < 1) {
                    // Only this branch puts a space before the resource string. The others join
                    // the number directly.
                    timeLabel = 1 + " " + context.getResources().getString(
                            R.string.instagram_post_minutes_ago);
                } else {
                    timeLabel = elapsed / (MINUTE) + context.getResources().getString(
                            R.string.instagram_post_minutes_ago);
                }
            } else {
                timeLabel = elapsed / HOUR + context.getResources().getString(
                        R.string.instagram_post_time_ago);
            }
        } else {
            timeLabel = elapsed / DAY + context.getResources().getString(
                    R.string.instagram_post_day_ago);
        }
        return timeLabel;
    }

    /**
     * Same thresholds as above, but with fixed Korean suffixes instead of resources.
     */
    public static String timeCalc(long date) {

        String timeLabel = "";

        long elapsed = System.currentTimeMillis() - date;
        if ((elapsed / DAY) < 1) {
            if ((elapsed / HOUR) < 1) {
                if ((elapsed / (MINUTE)) < 1) {
                    timeLabel = 1 + " 분 전";
                } else {
                    timeLabel = elapsed / (MINUTE) + "분 전";
                }
            } else {
                timeLabel = elapsed / HOUR + "시간 전";
            }
        } else {
            timeLabel = elapsed / DAY + "일 전";
        }
        return timeLabel;
    }

    /**
     * Returns {number, unit}. The under-a-minute case returns "1 " with a trailing space.
     */
    public static String[] timeCalcForDetail(long date) {

        String[] timeLabel = new String[2];

        long elapsed = System.currentTimeMillis() - date;
        if ((elapsed / DAY) < 1) {
            if ((elapsed / HOUR) < 1) {
                if ((elapsed / (MINUTE)) < 1) {
                    timeLabel[0] = 1 + " ";
                    timeLabel[1] = "분";
                } else {
                    timeLabel[0] = (elapsed / (MINUTE)) + "";
                    timeLabel[1] = "분";
                }
            } else {
                timeLabel[0] = (elapsed / (HOUR)) + "";
                timeLabel[1] = "시간";
            }
        } else {
            timeLabel[0] = elapsed / DAY + "";
            timeLabel[1] = "일";
        }
        return timeLabel;
    }

    public static String numberFormat(long likenum) {
        Log.d("KNE_COM", "" + likenum);
        // Clamps at 9999, so 12345 shows as "9,999". Negative values pass through unclamped.
        if (likenum > 9999) {
            likenum = 9999;
        }
        DecimalFormat myFormatter = new DecimalFormat("###,###");
        String formatted = myFormatter.format(likenum);
        return formatted;
    }

    public static String numberLongFormat(long likenum) {
        Log.d("KNE_COM", "" + likenum);
        if (likenum > 99999) {
            likenum = 99999;
        }
        DecimalFormat myFormatter = new DecimalFormat("###,###");
        String formatted = myFormatter.format(likenum);
        return formatted;
    }

    public static String numberLongFormat6(long likenum) {
        Log.d("KNE_COM", "" + likenum);
        if (likenum > 999999) {
            likenum = 999999;
        }
        DecimalFormat myFormatter = new DecimalFormat("###,###");
        String formatted = myFormatter.format(likenum);
        return formatted;
    }

    public static void setStatusBarColor(Activity mActivity, int aColor) {
        // The tint is applied only on API 19 and above. Earlier versions keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            SystemBarTintManager tintManager = new SystemBarTintManager(mActivity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(aColor);
        }
    }

    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }
    
    /**
     * Writes back the zero parts that the API leaves out of a duration (PT45M, PT3H1M, PT1H5S), so
     * that the adapters' patterns, which want minutes and seconds, parse it.
     */
    public static String fillDurationParts(String duration) {
        return duration.replaceAll("([HM])$", "$10S").replaceAll("H(\\d+S)$", "H0M$1");
    }

    /**
     * Writes a detail answer's duration and view count into the list's item for the same video:
     * the one at position plus the video's place among the ids asked for. The answer leaves out
     * deleted and private videos, and a refresh or a new search may have replaced the list in the
     * meantime, so a slot that no longer holds that video is left alone.
     */
    public static void fillDetail(ArrayList<Items> list, int position, ArrayList<String> ids, Items detail) {
        int index = position + ids.indexOf(detail.id);
        if (index >= position && index < list.size() && list.get(index).id.equals(detail.id)) {
            list.get(index).contentDetails.duration = detail.contentDetails.duration;
            list.get(index).statistics.viewCount = detail.statistics.viewCount;
        }
    }

    /**
     * The item's thumbnail for Picasso: null where the API gives none (a deleted video), which
     * clears the image, as Picasso throws on an empty path.
     */
    public static String thumbnailUrl(Items item) {
        return item.snippet.thumbnails.high.url.isEmpty() ? null : item.snippet.thumbnails.high.url;
    }

    public static boolean isValidString(String data) {
    	// Whitespace-only strings count as valid.
    	if (data == null || data.equals("")) return false;
    	return true;
    }
}
