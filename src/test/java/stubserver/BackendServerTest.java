/*
 * Calls the test server directly, with no screen, to check rules the app's tests rely on: login
 * accepts only the SMS code the server issued, requests with an unknown token get a fixed error
 * code, and a cancelled order moves from one status list to another. The requests go through post,
 * send and register from AppTestSupport.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.example.appdouyan.AppTestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The server's rules that a wrong server would break silently under the app's jobs. */
public class BackendServerTest extends AppTestSupport {

    @Test
    public void loginChecksTheSmsCodeAndRequestsCheckTheToken() throws Exception {
        register("13800000002");
        // The server returns the issued SMS code in its reply, so the test can use it.
        String code = post("/user/register/code", "{\"iphone\":\"13800000002\",\"type\":\"login\"}")
                .getAsJsonObject("data").get("code").getAsString();
        // Picks a code that differs from the real one, whatever value was issued.
        String wrong = code.equals("000000") ? "111111" : "000000";
        JsonObject refused = post("/user/login", "{\"iphone\":\"13800000002\",\"checkCode\":\"" + wrong + "\"}");
        // A refused login must have a nonzero code and a non-empty des, which the login screen
        // shows.
        assertNotEquals(0, refused.get("code").getAsInt());
        assertFalse(refused.get("des").getAsString().isEmpty());
        JsonObject login = post("/user/login", "{\"iphone\":\"13800000002\",\"checkCode\":\"" + code + "\"}");
        assertEquals(0, login.get("code").getAsInt());

        // An unknown token is answered with code -1001, while the real token gets 0.
        assertEquals(-1001, send("POST", "/user/setting/info/details", "{}", "no-such-token").get("code").getAsInt());
        String token = login.getAsJsonObject("data").get("authorization").getAsString();
        assertEquals(0, send("POST", "/user/setting/info/details", "{}", token).get("code").getAsInt());
    }

    @Test
    public void aSubmittedOrderAwaitsPaymentAndMovesOnCancel() throws Exception {
        String token = register("13800000003").get("authorization").getAsString();
        String address = send("POST", "/user/receivingAddress/add", "{\"takeOverName\":\"王五\",\"takeOverIphone\":\"13800000003\","
                + "\"takeOverProvince\":\"浙江省\",\"takeOverCity\":\"杭州市\",\"takeOverArea\":\"西湖区\",\"homeAddress\":\"文三路1号\"}", token)
                .getAsJsonObject("data").get("code").getAsString();
        // Submits one goods line with quantity 2 and keeps the first code from orderCodeList.
        String order = send("POST", "/order/submit", "{\"receivingAddressCode\":\"" + address + "\",\"goodsList\":[{\"goodsCode\":"
                + "\"M20200731130501991b5a9663f203e48d780248841f7cce280\",\"goodsSku\":\"cce280-01\",\"goodsNumber\":\"2\"}]}", token)
                .getAsJsonObject("data").getAsJsonArray("orderCodeList").get(0).getAsString();

        // The new order appears under status "10"; after DELETE it is gone from there and listed
        // under "50".
        assertEquals(1, orders(token, "10"));
        assertEquals(0, send("DELETE", "/order/del", "{\"orderCode\":\"" + order + "\"}", token).get("code").getAsInt());
        assertEquals(0, orders(token, "10"));
        assertEquals(1, orders(token, "50"));
    }

    private int orders(String token, String status) throws Exception {
        // Asks for page 1 with a size of 10, so the count is capped at 10.
        return send("POST", "/order/query", "{\"orderStatus\":\"" + status + "\",\"pageNum\":1,\"pageSize\":10}", token)
                .getAsJsonObject("data").getAsJsonArray("orderList").size();
    }
}
