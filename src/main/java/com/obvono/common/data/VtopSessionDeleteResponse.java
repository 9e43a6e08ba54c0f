package com.obvono.common.data;

/**
 * The answer to deleting an online session. Nothing reads it.
 */
public class VtopSessionDeleteResponse {
}
