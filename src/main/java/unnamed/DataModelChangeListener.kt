package unnamed

/**
 * A screen that reloads what it shows when the synced data model changes (the schedule panes
 * ScheduleDrawerActivity hands DataSync's change events to).
 */
interface DataModelChangeListener {
    fun onDataModelChanged(event: DataSync.DataModelChangedEvent<*>)
}
