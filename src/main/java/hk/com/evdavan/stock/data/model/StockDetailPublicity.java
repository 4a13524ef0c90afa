/*
 * Groups a server time, a fund section and three lists of titled tables, and Lombok's @Data
 * generates accessors, equals, hashCode and toString for each nested class.
 */
package hk.com.evdavan.stock.data.model;

import java.util.List;

import lombok.Data;

@Data
public class StockDetailPublicity {
    private long serverTime;
    private Fund fund;
    private List<InfoTable> condition;
    private List<InfoTable> finance;
    private List<InfoTable> stockholders;

    /**
     * Lombok's generated equals calls this on the other object, so two values are equal only when
     * the other is a StockDetailPublicity or a subclass.
     */
    public boolean canEqual(Object o) {
        return o instanceof StockDetailPublicity;
    }

    @Data
    public static class Fund {
        private List<CashFlow> cashFlowList;
        private List<Position> positionChange;
        private String unit;

        public boolean canEqual(Object o) {
            return o instanceof Fund;
        }

        @Data
        public static class CashFlow {
            private String name;
            private String count;
            private double percent;
            private String color;

            public boolean canEqual(Object o) {
                return o instanceof CashFlow;
            }
        }

        @Data
        public static class Position {
            private String date;
            private double change;

            public boolean canEqual(Object o) {
                return o instanceof Position;
            }
        }
    }

    @Data
    public static class InfoTable {
        private String title;
        private String date;
        /**
         * The header row is kept apart from the body lines but has the same TableLine shape.
         */
        private TableLine header;
        private List<TableLine> lines;

        public boolean canEqual(Object o) {
            return o instanceof InfoTable;
        }

        @Data
        public static class TableLine {
            private List<String> items;
            /**
             * A single alignment flag covers every item in the row.
             */
            private boolean alignLeft;

            public boolean canEqual(Object o) {
                return o instanceof TableLine;
            }
        }
    }
}
