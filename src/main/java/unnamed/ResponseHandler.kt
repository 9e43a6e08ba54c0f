package unnamed

/**
 * 响应处理策略
 */
interface ResponseHandler {

    /**
     * 处理响应
     *
     * @param route 路由，可为空
     * @param response 返回的响应
     *
     * @return Request? (返回的请求，没有则为 null)
     */
    fun handleResponse(route: Route?, response: Response): Request?

    /**
     * ResponseHandler 结构伴生对象
     */
    companion object {
        /**
         * 无操作 ResponseHandler
         */
        val NO_OP: ResponseHandler = NoOpHandler()

        // Runs after NO_OP is assigned, because companion initialisers run in declaration order.
        init {
            // 以默认参数构造，实例不保留
            DefaultResponseHandler()
        }

        /**
         * 无操作 ResponseHandler 实现
         */
        class NoOpHandler : ResponseHandler {

            /**
             * 不处理响应
             *
             * @return null
             */
            override fun handleResponse(route: Route?, response: Response): Request? {
                // Null is the documented "no request" result.
                return null
            }
        }
    }
}
