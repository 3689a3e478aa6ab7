/*
 * Checks ResponseWrapper's JSON output. In the cases shown, wrapResponse writes code 1 and puts a
 * parsed body under __data, and with wrapping enabled it also copies the body's fields to the top
 * level. buildErrorJson takes 404 as the code from an s built with 404, but gives 0 for a plain
 * IOException.
 */
package ybad;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.component.a.s;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseWrapperTest {

    @After
    public void reset() {
        // The wrap switch is static, so it is set back to off after each test.
        ResponseWrapper.setWrapEnabled(false);
    }

    @Test
    public void wrapsWithAndWithoutCopiedFields() {
        assertEquals("{\"code\":1}", ResponseWrapper.wrapResponse(null));
        assertEquals("{\"code\":1,\"__data\":{\"a\":1}}", ResponseWrapper.wrapResponse("{\"a\":1}"));
        ResponseWrapper.setWrapEnabled(true);
        assertEquals("{\"code\":1,\"__data\":{\"a\":1},\"a\":1}", ResponseWrapper.wrapResponse("{\"a\":1}"));
    }

    @Test
    public void errorJsonTakesTheCodeOfNetworkErrorsOnly() {
        assertEquals("{\"code\":404}", ResponseWrapper.buildErrorJson(new s(404)));
        assertEquals("{\"code\":0}", ResponseWrapper.buildErrorJson(new IOException()));
    }
}
