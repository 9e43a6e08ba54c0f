/*
 * Request body Gson writes for one page's LaTeX: new VtopSessionPutMathTextRequest(2, "x^2")
 * becomes {"page":2,"latex":"x^2"}. A null latex is left out unless the Gson instance serializes
 * nulls.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VtopSessionPutMathTextRequest {
    @Expose
    @SerializedName("page")
    private int pageIndex;

    @Expose
    @SerializedName("latex")
    private String latex;

    public VtopSessionPutMathTextRequest(int pageIndex, String latex) {
        this.pageIndex = pageIndex;
        this.latex = latex;
    }

    public String getLatex() {
        return latex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setLatex(String latex) {
        this.latex = latex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

}
