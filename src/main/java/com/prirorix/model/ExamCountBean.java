/*
 * Reply carrying two exam counters in a single ValueBean.
 */
package com.prirorix.model;

import java.io.Serializable;

public class ExamCountBean extends BaseBean {

    private ValueBean Value;

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public static class ValueBean implements Serializable {

        /**
         * Both counters are ints and hold 0 until they are set.
         */
        private int ExamCount;
        private int Remainder;

        public int getExamCount() {
            return ExamCount;
        }

        public void setExamCount(int ExamCount) {
            this.ExamCount = ExamCount;
        }

        public int getRemainder() {
            return Remainder;
        }

        public void setRemainder(int Remainder) {
            this.Remainder = Remainder;
        }
    }
}
