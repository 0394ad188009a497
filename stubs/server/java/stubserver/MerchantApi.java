package stubserver;

public class MerchantApi {
    public static void register(StubServer s) {
    }
}
