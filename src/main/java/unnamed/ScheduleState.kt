/*
 * Holds one list of schedule items by reference. The private constructor means every instance
 * comes from empty() or withItems().
 */
package unnamed

/**
 * What a schedule list shows when it is given a plain list of items rather than pages (the
 * calendar's selected day): the items, or none.
 */
class ScheduleState private constructor(val items: List<ScheduleItem>) {

    companion object {
        /**
         * The shared empty list, so an empty state allocates no new list.
         */
        fun empty() = ScheduleState(emptyList())

        fun withItems(items: List<ScheduleItem>) = ScheduleState(items)
    }
}
