package com.lanvitor.watch.ui.activity;

/**
 * Step-counting time periods (2755): the same list of periods as Command_ClassTimeList_Activity, extra "ClassTimeList",
 * edited in Command_ClassTimeEdit_Activity (start before end, at least one weekday); each change sends the whole list.
 */
public class Command_StepTimeList_Activity extends Command_ClassTimeList_Activity {
}
