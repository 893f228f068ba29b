/*
 * Keeps a list of recorded activity names, in the order they arrive, behind one shared instance,
 * and drops the oldest name once the list holds maxSize entries. recordActivity appends to the
 * list, joinActivityNames joins it with "+", and getLastActivityName returns the newest entry. All
 * three work on the same public list and print any exception instead of throwing it.
 */
package ha.activity.history;

import java.util.ArrayList;
import java.util.List;

public class ActivityHistory {
    public List<String> activityNames = new ArrayList<>();

    public int maxSize = 20;

    public static class InstanceHolder {
        public static ActivityHistory instance = new ActivityHistory();

        public static ActivityHistory getInstance() {
            return instance;
        }
    }

    /**
     * Hands back the instance that InstanceHolder creates when that class is first loaded, so
     * every caller shares one history.
     */
    public static synchronized ActivityHistory getInstance() {
        return InstanceHolder.getInstance();
    }

    public ActivityHistory() {

    }

    public void recordActivity(String activityName) {
        if (activityName != null) {
            // only save 20 pages
            try {
                if (activityNames.size() < maxSize) {
                    activityNames.add(activityName);
                } else {
                    // When the list is full, the oldest entry at index 0 is removed first; with
                    // maxSize 20, the 21st call keeps the 2nd through 21st names.
                    activityNames.remove(0);
                    if (activityNames.size() < maxSize) {
                        activityNames.add(activityName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String joinActivityNames() {
        StringBuilder sb = new StringBuilder();

        try {
            for (int i = 0; i < activityNames.size(); i++) {
                String activityName = activityNames.get(i);
                sb.append(activityName);
                // The separator goes only between items, so ["A","B","C"] gives "A+B+C", one item
                // gives just that item, and an empty list gives "".
                if (i < activityNames.size() - 1) {
                    sb.append("+");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public String getLastActivityName() {
        String str = null;
        try {
            // On an empty list the index is -1, so the method returns null.
            int index = activityNames.size() - 1;
            if (index >= 0) {
                str = activityNames.get(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
