package com.obvono.common.data;

/**
 * The answer to deleting the avatar. Its callers read nothing from it.
 */
public class AvatarDeleteResponse {
}
