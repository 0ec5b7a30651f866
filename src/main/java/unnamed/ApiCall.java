/*
 * Turns a GET's body into one Java object of the class chosen at construction, using JsonMapper.
 * BaseApi does the transfer and calls parseResponse on the thread that runs the request.
 */
package unnamed;

import com.vallenix.android.s.data.misc.MessageStat;

/**
 * A GET whose JSON answer onSuccess gets as an object of one type. Made without arguments it is
 * the call for the user's unread message count (MessageStat), as MessageStatCallback makes it.
 */
public class ApiCall extends BaseApi {
    private final Class<?> type;

    public ApiCall() {
        this(Config.getInstance().getUrl("/messages/stat"), MessageStat.class);
    }

    public ApiCall(String url, Class<?> type) {
        // A null form makes BaseApi send a GET.
        super(url, null);
        this.type = type;
    }

    @Override
    protected Object parseResponse(ApiResponse response) {
        return JsonMapper.fromJson(response.getText(), type);
    }
}
