package com.cysanix.card.youtube.network;

import com.android.volley.toolbox.HurlStack;

/**
 * The HTTP stack handed to Volley: HttpURLConnection, as HurlStack does it.
 */
public class HurlsStack extends HurlStack {
}
