package fr.quanevia.ws.backend.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Paging query of the legacy list endpoints ("page", "count"); written from its callers (GetEmojisJob,
 * GetStickerPacksJob, ApiGoodies): one request object is reused and its page advanced between calls.
 */
public class PageCountRequest {

    private int page;
    private int count;

    private PageCountRequest(int page, int count) {
        this.page = page;
        this.count = count;
    }

    public void incrementPage() {
        page++;
    }

    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("count", String.valueOf(count));
        return params;
    }

    public static class Builder {
        private int page = 1;
        private int count = 20;

        public Builder setPage(int page) {
            this.page = page;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public PageCountRequest build() {
            return new PageCountRequest(page, count);
        }
    }
}
