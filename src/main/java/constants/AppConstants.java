package constants;

public class AppConstants {

    /**
     * The orders of the toolbar spinner; each value is its position in filter_array.
     */
    public enum Filter {
        RECENT_FIRST(0), OLDEST_FIRST(1), UPCOMING_EVENT(2), ARCHIVED(3);

        private final int value;

        Filter(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ContentTypes {
        ALL_DATA, MESSAGE, EVENTS, ARCHIVED
    }

    public enum ListType {
        ARCHIEVED, READ
    }

    public enum DateFilter {
        DATE, DATE_LIST
    }

    /**
     * The stored table a push update is written to.
     */
    public enum DatabaseUpdateTable {
        TABLE_MESSAGE("message"), TABLE_EVENT("event");

        private final String value;

        DatabaseUpdateTable(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
