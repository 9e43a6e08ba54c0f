package com.obvono.common.data;

/**
 * The answer to recording a net promoter score. Its callers read nothing from it.
 */
public class NetPromoterScoreResponse {
}
