/*
 * Checks what GiftReceiver shows in a NewcomerDiscountView's title for each kind of receiveGift
 * answer, and what parseGiftResult makes of raw responses. shown points the jd.ngw.host property
 * at a fresh temporary folder that holds the answer as a file named receiveGift. It then requests
 * the gift and waits for the title to get text. tearDown clears the property so no later test
 * reads from that folder.
 */
package com.jd.lib.dolphin.interactor;

import android.app.Activity;
import android.widget.TextView;

import com.jd.framework.json.JDJSON;
import com.jd.lib.dolphin.Pages;
import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.view.views.NewcomerDiscountView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The gift result paths: what the dialog's view shows for each answer of receiveGift.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftReceiverTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("jd.ngw.host");
    }

    /** Requests the gift against a folder holding the given answer (none: the request fails). */
    private String shown(String answer) throws Exception {
        File folder = tmp.newFolder();
        // A null answer leaves the folder empty, so the request has nothing to read and fails.
        if (answer != null) {
            Pages.write(folder, "receiveGift", answer);
        }
        System.setProperty("jd.ngw.host", folder.toURI().toString());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewcomerDiscountView view = new NewcomerDiscountView(activity);
        TextView title = view.findViewById(R.id.title_tv);
        new GiftReceiver(activity, view).requestGift();
        // The result arrives after requestGift returns, so this polls until the title has any
        // text.
        Pages.waitUntil(() -> title.length() > 0);
        return title.getText().toString();
    }

    @Test
    public void failuresShowTheEntityMessageElseTheFixedText() throws Exception {
        // A status of "1" with a msg shows that msg.
        assertEquals("Sold out", shown("{'result':'{\\'status\\':\\'1\\',\\'msg\\':\\'Sold out\\'}'}"));
        // A status without a msg shows the dialog's failure string resource.
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.dolphin_gift_dialog_fail),
                shown("{'result':'{\\'status\\':\\'2\\'}'}"));
        // No answer at all, and a result that is not JSON, both end in the fixed failure literal.
        assertEquals("领取失败", shown(null));
        assertEquals("领取失败", shown("{'result':'not json'}"));
    }

    @Test
    public void parseGiftResultIsNullWithoutAUsableResult() {
        // null input, an empty result, a missing result key and an unparsable result all give
        // null. The nested JSON string is read only when it parses.
        assertNull(GiftReceiver.parseGiftResult(null));
        assertNull(GiftReceiver.parseGiftResult(JDJSON.parseObject("{\"result\":\"\"}")));
        assertNull(GiftReceiver.parseGiftResult(JDJSON.parseObject("{\"other\":1}")));
        assertNull(GiftReceiver.parseGiftResult(JDJSON.parseObject("{\"result\":\"{broken\"}")));
        assertEquals("0", GiftReceiver.parseGiftResult(JDJSON.parseObject("{\"result\":\"{\\\"status\\\":\\\"0\\\"}\"}")).status);
    }
}
