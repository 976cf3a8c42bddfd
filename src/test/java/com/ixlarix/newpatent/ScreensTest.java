package com.ixlarix.newpatent;

import static org.junit.Assert.assertNotNull;

import com.ixlarix.newpatent.activity.SaveResultActivity;
import com.ixlarix.newpatent.wxapi.WXEntryActivity;

import org.junit.Test;

/** The registered screens that no other screen opens still open from their intents with their views. */
public class ScreensTest extends AppTestBase {

	@Test
	public void unlinkedScreensOpen() throws Exception {
		SaveResultActivity saved = open(SaveResultActivity.class, intent(SaveResultActivity.class));
		// The condition holds at once, so only whatever waitFor runs before its first check
		// happens before the view lookup.
		waitFor(() -> true);
		assertNotNull(saved.findViewById(R.id.listresult));
		// This screen only has to be created without throwing.
		assertNotNull(open(WXEntryActivity.class, intent(WXEntryActivity.class)));
	}
}
