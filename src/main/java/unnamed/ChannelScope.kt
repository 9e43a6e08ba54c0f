/*
 * Merges a context provider and a send channel into one ProducerScope by delegation.
 */
package unnamed

class ChannelScope<T>(scope: ContextProvider, channel: SendChannel<T>) : ProducerScope<T>, ContextProvider by scope, SendChannel<T> by channel
