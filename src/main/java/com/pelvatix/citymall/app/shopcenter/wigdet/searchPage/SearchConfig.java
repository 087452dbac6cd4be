/*
 * Holds how the search page opens: an Action, a hint string and a list of FragmentParam, one per
 * result page. Each FragmentParam has a title, an index, a fragment name, a type string, a
 * cue-words request and product list request parameters. Every field is written only through its
 * setter, and objects never set stay null.
 */
package com.pelvatix.citymall.app.shopcenter.wigdet.searchPage;

import com.pelvatix.citymall.bean.category.ProductListReqParams;
import com.pelvatix.citymall.bean.search.CueWordsReq;

import java.util.List;

/**
 * What the search page opens with: its action, hint and result pages.
 */
public class SearchConfig {
    private Action action;
    private String hint;
    private List<FragmentParam> fragmentParams;

    public void setAction(Action action) {
        this.action = action;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setFragmentParams(List<FragmentParam> fragmentParams) {
        this.fragmentParams = fragmentParams;
    }

    /**
     * GOTO_SEARCH_PAGE is the only constant, so action is either that value or null.
     */
    public enum Action {
        GOTO_SEARCH_PAGE
    }

    /**
     * One result page of the search: its title, position, fragment and requests.
     */
    public static class FragmentParam {
        private String title;
        /**
         * A plain int, so a page whose index is never set reads as 0.
         */
        private int index;
        private String fragmentName;
        private String type;
        private CueWordsReq cueWordsReq;
        private ProductListReqParams reqParams;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setFragmentName(String fragmentName) {
            this.fragmentName = fragmentName;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCueWordsReq(CueWordsReq cueWordsReq) {
            this.cueWordsReq = cueWordsReq;
        }

        public void setReqParams(ProductListReqParams reqParams) {
            this.reqParams = reqParams;
        }
    }
}
