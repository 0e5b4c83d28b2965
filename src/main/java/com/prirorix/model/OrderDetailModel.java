/*
 * Holds the parsed details of one order as a tree of plain value objects. At the top sit a status
 * flag, an int code and a message, beside a ValueBean for the order itself. ValueBean carries the
 * order header, one SenderBean and a list of OrderItemsBean entries. Each item holds its prices,
 * coordinates and a ReviewModelBean, plus lists of ConsigneesBean recipients and
 * OrderProgressesBean steps. Every accessor reads or writes its field directly, with no checks or
 * copying. getDistance is the one exception: it rounds the stored value and writes the rounded
 * value back.
 */
package com.prirorix.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-arg one leaves Flag false, Code 0 and Value and
 * Msg null until the setters run. No serialVersionUID is declared, so Java serialization computes
 * one from the class shape. Adding, removing or retyping a field therefore breaks reading data
 * written under the old shape.
 */
public class OrderDetailModel implements Serializable {

    /**
     * Flag, Code and Msg are stored independently; nothing here checks that a false flag comes
     * with a nonzero code or a message, so callers must read each one themselves.
     */
    private boolean Flag;
    /**
     * Value stays null until setValue is called, so a caller walking into the nested beans must
     * check it first.
     */
    private ValueBean Value;
    private int Code;
    private String Msg;

    /**
     * The boolean accessor uses the JavaBeans "is" prefix, so bean introspection reports the
     * property as "flag", while a mapper that reads fields directly sees the capitalised name
     * "Flag".
     */
    public boolean isFlag() {
        return Flag;
    }

    public void setFlag(boolean Flag) {
        this.Flag = Flag;
    }

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Static nested class, so it can be created without an OrderDetailModel instance and
     * serialized on its own; it implements Serializable itself because serializing the outer
     * object also writes this one.
     */
    public static class ValueBean implements Serializable{

        /**
         * Bean introspection keeps "ID" unchanged because its first two letters are upper case,
         * unlike getOrderID, which introspection reports as "orderID".
         */
        private int ID;
        private int OrderID;
        /**
         * Both times are kept as raw strings; nothing here parses or checks their format, so any
         * comparison or display must parse them elsewhere.
         */
        private String CreatedTime;
        private String StartTime;
        /**
         * OrderStatus, OrderType and DriverType are plain ints with no enum or range check; any
         * int is accepted, and 0 is what an unset field reads back as.
         */
        private int OrderStatus;
        private int OrderType;
        private int DriverType;
        /**
         * Typed as Object, so any value may be stored; readers must check its runtime type before
         * use, and serializing this bean fails with NotSerializableException if the stored object
         * is not Serializable.
         */
        private Object Driver;
        /**
         * Sender is a single nested bean, unlike the list of items below; it is null until set.
         */
        private SenderBean Sender;
        private int CarType;
        private int NumberOfPersons;
        /**
         * CheckPackageResult and ExtStatus are bare int codes stored as given, with no meaning
         * attached to particular values in this class.
         */
        private int CheckPackageResult;
        private String ValidateCode;
        private int ExtStatus;
        private String OrderNo;
        /**
         * Holds whatever List was passed to the setter; it may be null, and its elements are not
         * checked.
         */
        private List<OrderItemsBean> OrderItems;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getOrderID() {
            return OrderID;
        }

        public void setOrderID(int OrderID) {
            this.OrderID = OrderID;
        }

        public String getCreatedTime() {
            return CreatedTime;
        }

        public void setCreatedTime(String CreatedTime) {
            this.CreatedTime = CreatedTime;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public int getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(int OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public int getOrderType() {
            return OrderType;
        }

        public void setOrderType(int OrderType) {
            this.OrderType = OrderType;
        }

        public int getDriverType() {
            return DriverType;
        }

        public void setDriverType(int DriverType) {
            this.DriverType = DriverType;
        }

        /**
         * Returns the stored Object as is, with no cast or conversion.
         */
        public Object getDriver() {
            return Driver;
        }

        public void setDriver(Object Driver) {
            this.Driver = Driver;
        }

        public SenderBean getSender() {
            return Sender;
        }

        public void setSender(SenderBean Sender) {
            this.Sender = Sender;
        }

        public int getCarType() {
            return CarType;
        }

        public void setCarType(int CarType) {
            this.CarType = CarType;
        }

        public int getNumberOfPersons() {
            return NumberOfPersons;
        }

        public void setNumberOfPersons(int NumberOfPersons) {
            this.NumberOfPersons = NumberOfPersons;
        }

        public int getCheckPackageResult() {
            return CheckPackageResult;
        }

        public void setCheckPackageResult(int CheckPackageResult) {
            this.CheckPackageResult = CheckPackageResult;
        }

        public String getValidateCode() {
            return ValidateCode;
        }

        public void setValidateCode(String ValidateCode) {
            this.ValidateCode = ValidateCode;
        }

        public int getExtStatus() {
            return ExtStatus;
        }

        public void setExtStatus(int ExtStatus) {
            this.ExtStatus = ExtStatus;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        /**
         * Returns the stored list itself rather than a copy, so adding or removing elements
         * through the result changes this bean's contents.
         */
        public List<OrderItemsBean> getOrderItems() {
            return OrderItems;
        }

        /**
         * Keeps the caller's list by reference; later changes the caller makes to that list also
         * show up here.
         */
        public void setOrderItems(List<OrderItemsBean> OrderItems) {
            this.OrderItems = OrderItems;
        }

        /**
         * Static nested under ValueBean; it holds the contact details of one party and has no link
         * back to the order that contains it.
         */
        public static class SenderBean implements Serializable{

            private String RealName;
            private String PackageName;
            private String Tel;
            /**
             * This Avatar is an Object, while OrderItemsBean.Avatar is a String, so a value cannot
             * be copied from one field to the other without a conversion.
             */
            private Object Avatar;

            public String getRealName() {
                return RealName;
            }

            public void setRealName(String RealName) {
                this.RealName = RealName;
            }

            public String getPackageName() {
                return PackageName;
            }

            public void setPackageName(String PackageName) {
                this.PackageName = PackageName;
            }

            public String getTel() {
                return Tel;
            }

            public void setTel(String Tel) {
                this.Tel = Tel;
            }

            public Object getAvatar() {
                return Avatar;
            }

            public void setAvatar(Object Avatar) {
                this.Avatar = Avatar;
            }
        }

        /**
         * One entry of the order's item list. It carries route endpoints, money amounts as
         * doubles, review and coupon state, and nested recipient and progress lists.
         */
        public static class OrderItemsBean implements Serializable{

            private int ID;
            private int AccountID;
            private String Tel;
            private String Avatar;
            /**
             * Start and end are each described twice: as address and building strings here and as
             * latitude and longitude pairs below. The class keeps the text and the coordinates in
             * sync with nothing.
             */
            private String StartAddress;
            private String EndAddress;
            private String EndBuilding;
            private String StartBuilding;
            /**
             * The money fields are binary doubles, so a value like 0.1 is held only approximately;
             * sums built from them can drift in the last digits and should be rounded before
             * display.
             */
            private double Price;
            /**
             * This is the only field whose getter alters it: reading it through getDistance
             * replaces the stored value with its one-decimal rounding.
             */
            private double Distance;
            private int Status;
            private double HighRoadPrice;
            private String PerStartTime;
            private double RoadBridgePrice;
            private double TipPrice;
            private double ParkingPrice;
            private String VoiceGUID;
            private double ExtPrice;
            /**
             * ToalPrice is stored as supplied; nothing here derives it from Price, the road,
             * bridge, tip, parking or extra charges, or Discount, so it can differ from their sum.
             */
            private double ToalPrice;
            private boolean Reviewed;
            private boolean Receipted;
            private boolean CouponShared;
            /**
             * Null until set; an item that has not been reviewed may carry no ReviewModelBean, so
             * check this before reading Rating.
             */
            private ReviewModelBean ReviewModel;
            private String CouponName;
            private int CouponID;
            private double Discount;
            /**
             * The coordinates are unchecked doubles that default to 0.0 when never set. A reader
             * cannot tell an unset point from a real point at 0.0, 0.0.
             */
            private double StartLatitude;
            private double StartLongitude;
            private double EndLatitude;
            private double EndLongitude;
            private int Weight;
            private String PickupUser;
            private String PickupTel;
            /**
             * As a List<?>, elements can only be read as Object, and the compiler allows no
             * additions except null; the element type is fixed only by whoever created the list.
             */
            private List<?> PriceDetail;
            /**
             * Consignees and OrderProgresses are nested lists held by reference like OrderItems;
             * either may be null or empty.
             */
            private List<ConsigneesBean> Consignees;
            private List<OrderProgressesBean> OrderProgresses;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getAccountID() {
                return AccountID;
            }

            public void setAccountID(int AccountID) {
                this.AccountID = AccountID;
            }

            public String getTel() {
                return Tel;
            }

            public void setTel(String Tel) {
                this.Tel = Tel;
            }

            public String getAvatar() {
                return Avatar;
            }

            public void setAvatar(String Avatar) {
                this.Avatar = Avatar;
            }

            public String getStartAddress() {
                return StartAddress;
            }

            public void setStartAddress(String StartAddress) {
                this.StartAddress = StartAddress;
            }

            public String getEndAddress() {
                return EndAddress;
            }

            public void setEndAddress(String EndAddress) {
                this.EndAddress = EndAddress;
            }

            public String getEndBuilding() {
                return EndBuilding;
            }

            public void setEndBuilding(String EndBuilding) {
                this.EndBuilding = EndBuilding;
            }

            public String getStartBuilding() {
                return StartBuilding;
            }

            public void setStartBuilding(String StartBuilding) {
                this.StartBuilding = StartBuilding;
            }

            public double getPrice() {
                return Price;
            }

            public void setPrice(double Price) {
                this.Price = Price;
            }

            // Rounds the stored distance to one decimal place before returning it
            public double getDistance() {
                // BigDecimal.valueOf takes the double's printed form, so 0.15 rounds half-up to 0.2
                // and 2.35 to 2.4. A NaN or infinite Distance makes it throw NumberFormatException.
                BigDecimal bigDecimal = BigDecimal.valueOf(Distance);
                // The rounded value is assigned back to the field before returning. Later reads,
                // direct field access by a serializer and any copy of this object all see the
                // rounded figure, and the finer digits are lost. Repeated calls are stable: 12.34
                // becomes 12.3 and stays 12.3. HALF_UP rounds ties away from zero, so -1.25
                // becomes -1.3.
                Distance = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                return Distance;
            }

            /**
             * Stores the value unrounded; rounding happens only on the next getDistance call, so a
             * direct field read between the two sees the full precision.
             */
            public void setDistance(double Distance) {
                this.Distance = Distance;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public double getHighRoadPrice() {
                return HighRoadPrice;
            }

            public void setHighRoadPrice(double HighRoadPrice) {
                this.HighRoadPrice = HighRoadPrice;
            }

            public String getPerStartTime() {
                return PerStartTime;
            }

            public void setPerStartTime(String PerStartTime) {
                this.PerStartTime = PerStartTime;
            }

            public double getRoadBridgePrice() {
                return RoadBridgePrice;
            }

            public void setRoadBridgePrice(double RoadBridgePrice) {
                this.RoadBridgePrice = RoadBridgePrice;
            }

            public double getTipPrice() {
                return TipPrice;
            }

            public void setTipPrice(double TipPrice) {
                this.TipPrice = TipPrice;
            }

            public double getParkingPrice() {
                return ParkingPrice;
            }

            public void setParkingPrice(double ParkingPrice) {
                this.ParkingPrice = ParkingPrice;
            }

            public String getVoiceGUID() {
                return VoiceGUID;
            }

            public void setVoiceGUID(String VoiceGUID) {
                this.VoiceGUID = VoiceGUID;
            }

            public double getExtPrice() {
                return ExtPrice;
            }

            public void setExtPrice(double ExtPrice) {
                this.ExtPrice = ExtPrice;
            }

            /**
             * Returns the stored total unchanged; see the note on ToalPrice about it not being
             * computed.
             */
            public double getToalPrice() {
                return ToalPrice;
            }

            public void setToalPrice(double ToalPrice) {
                this.ToalPrice = ToalPrice;
            }

            /**
             * Reviewed, Receipted and CouponShared are independent booleans; the class does not
             * tie Reviewed to ReviewModel being set, or CouponShared to CouponID.
             */
            public boolean isReviewed() {
                return Reviewed;
            }

            public void setReviewed(boolean Reviewed) {
                this.Reviewed = Reviewed;
            }

            public boolean isReceipted() {
                return Receipted;
            }

            public void setReceipted(boolean Receipted) {
                this.Receipted = Receipted;
            }

            public boolean isCouponShared() {
                return CouponShared;
            }

            public void setCouponShared(boolean CouponShared) {
                this.CouponShared = CouponShared;
            }

            public ReviewModelBean getReviewModel() {
                return ReviewModel;
            }

            public void setReviewModel(ReviewModelBean ReviewModel) {
                this.ReviewModel = ReviewModel;
            }

            public String getCouponName() {
                return CouponName;
            }

            public void setCouponName(String CouponName) {
                this.CouponName = CouponName;
            }

            /**
             * CouponID reads 0 when no coupon was set, since int fields start at 0; CouponName is
             * then null.
             */
            public int getCouponID() {
                return CouponID;
            }

            public void setCouponID(int CouponID) {
                this.CouponID = CouponID;
            }

            public double getDiscount() {
                return Discount;
            }

            public void setDiscount(double Discount) {
                this.Discount = Discount;
            }

            public double getStartLatitude() {
                return StartLatitude;
            }

            public void setStartLatitude(double StartLatitude) {
                this.StartLatitude = StartLatitude;
            }

            public double getStartLongitude() {
                return StartLongitude;
            }

            public void setStartLongitude(double StartLongitude) {
                this.StartLongitude = StartLongitude;
            }

            public double getEndLatitude() {
                return EndLatitude;
            }

            public void setEndLatitude(double EndLatitude) {
                this.EndLatitude = EndLatitude;
            }

            public double getEndLongitude() {
                return EndLongitude;
            }

            public void setEndLongitude(double EndLongitude) {
                this.EndLongitude = EndLongitude;
            }

            public int getWeight() {
                return Weight;
            }

            public void setWeight(int Weight) {
                this.Weight = Weight;
            }

            public String getPickupUser() {
                return PickupUser;
            }

            public void setPickupUser(String PickupUser) {
                this.PickupUser = PickupUser;
            }

            public String getPickupTel() {
                return PickupTel;
            }

            public void setPickupTel(String PickupTel) {
                this.PickupTel = PickupTel;
            }

            /**
             * Returns the stored wildcard list; callers cast each element to whatever type they
             * expect.
             */
            public List<?> getPriceDetail() {
                return PriceDetail;
            }

            public void setPriceDetail(List<?> PriceDetail) {
                this.PriceDetail = PriceDetail;
            }

            public List<ConsigneesBean> getConsignees() {
                return Consignees;
            }

            public void setConsignees(List<ConsigneesBean> Consignees) {
                this.Consignees = Consignees;
            }

            public List<OrderProgressesBean> getOrderProgresses() {
                return OrderProgresses;
            }

            public void setOrderProgresses(List<OrderProgressesBean> OrderProgresses) {
                this.OrderProgresses = OrderProgresses;
            }

            /**
             * Holds the review of one item. Rating is an unchecked int, and both comment fields
             * are typed Object, so their contents need a runtime type check before use.
             */
            public static class ReviewModelBean implements Serializable{

                private int Rating;
                private Object Comment;
                private Object CustomComment;

                public int getRating() {
                    return Rating;
                }

                public void setRating(int Rating) {
                    this.Rating = Rating;
                }

                public Object getComment() {
                    return Comment;
                }

                public void setComment(Object Comment) {
                    this.Comment = Comment;
                }

                public Object getCustomComment() {
                    return CustomComment;
                }

                public void setCustomComment(Object CustomComment) {
                    this.CustomComment = CustomComment;
                }
            }

            /**
             * One recipient of an item. OrderID and OrderItemID are stored as given; nothing
             * checks them against the IDs of the enclosing ValueBean and OrderItemsBean.
             */
            public static class ConsigneesBean implements Serializable {

                private String Tel;
                private String PackageName;
                private String Remark;
                /**
                 * Each consignee carries its own ValidateCode, separate from the one on ValueBean;
                 * the two are not compared or linked here.
                 */
                private String ValidateCode;
                private String Address;
                private String Building;
                private double Latitude;
                private double Longitude;
                private int OrderID;
                private int OrderItemID;
                private String RealName;
                /**
                 * ReceiveTime is an Object while CreatedTime is a String, so the two times cannot
                 * be compared without first checking and converting ReceiveTime.
                 */
                private Object ReceiveTime;
                private int Status;
                /**
                 * Table, ID, CreatedTime and IdentityKey recur with the same types in
                 * OrderProgressesBean, but the two classes share no supertype, so code handling
                 * both must treat each class separately.
                 */
                private String Table;
                private int ID;
                private String CreatedTime;
                private String IdentityKey;

                public String getTel() {
                    return Tel;
                }

                public void setTel(String Tel) {
                    this.Tel = Tel;
                }

                public String getPackageName() {
                    return PackageName;
                }

                public void setPackageName(String PackageName) {
                    this.PackageName = PackageName;
                }

                public String getRemark() {
                    return Remark;
                }

                public void setRemark(String Remark) {
                    this.Remark = Remark;
                }

                public String getValidateCode() {
                    return ValidateCode;
                }

                public void setValidateCode(String ValidateCode) {
                    this.ValidateCode = ValidateCode;
                }

                public String getAddress() {
                    return Address;
                }

                public void setAddress(String Address) {
                    this.Address = Address;
                }

                public String getBuilding() {
                    return Building;
                }

                public void setBuilding(String Building) {
                    this.Building = Building;
                }

                public double getLatitude() {
                    return Latitude;
                }

                public void setLatitude(double Latitude) {
                    this.Latitude = Latitude;
                }

                public double getLongitude() {
                    return Longitude;
                }

                public void setLongitude(double Longitude) {
                    this.Longitude = Longitude;
                }

                public int getOrderID() {
                    return OrderID;
                }

                public void setOrderID(int OrderID) {
                    this.OrderID = OrderID;
                }

                public int getOrderItemID() {
                    return OrderItemID;
                }

                public void setOrderItemID(int OrderItemID) {
                    this.OrderItemID = OrderItemID;
                }

                public String getRealName() {
                    return RealName;
                }

                public void setRealName(String RealName) {
                    this.RealName = RealName;
                }

                /**
                 * Returns the stored Object as is; it is null until setReceiveTime is called.
                 */
                public Object getReceiveTime() {
                    return ReceiveTime;
                }

                public void setReceiveTime(Object ReceiveTime) {
                    this.ReceiveTime = ReceiveTime;
                }

                public int getStatus() {
                    return Status;
                }

                public void setStatus(int Status) {
                    this.Status = Status;
                }

                public String getTable() {
                    return Table;
                }

                public void setTable(String Table) {
                    this.Table = Table;
                }

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public String getCreatedTime() {
                    return CreatedTime;
                }

                public void setCreatedTime(String CreatedTime) {
                    this.CreatedTime = CreatedTime;
                }

                public String getIdentityKey() {
                    return IdentityKey;
                }

                public void setIdentityKey(String IdentityKey) {
                    this.IdentityKey = IdentityKey;
                }
            }

            /**
             * One entry of an item's progress list. It links back to the order and item through
             * int IDs that the class stores but never checks.
             */
            public static class OrderProgressesBean implements Serializable {

                private int Status;
                private int OrderItemID;
                private int OrderID;
                /**
                 * Remark here is an Object, while ConsigneesBean.Remark is a String, so the two
                 * are not interchangeable without a conversion.
                 */
                private Object Remark;
                private String Text;
                /**
                 * Unlike every other field in this file, this name starts lower case. A mapper
                 * keyed on field names sees "time" here, while introspection through getTime and
                 * setTime also reports "time".
                 */
                private String time;
                private String Table;
                private int ID;
                private String CreatedTime;
                private String IdentityKey;

                /**
                 * Status is a bare int code with no check; the list order, not anything in this
                 * class, decides which progress entry is read as current.
                 */
                public int getStatus() {
                    return Status;
                }

                public void setStatus(int Status) {
                    this.Status = Status;
                }

                public int getOrderItemID() {
                    return OrderItemID;
                }

                public void setOrderItemID(int OrderItemID) {
                    this.OrderItemID = OrderItemID;
                }

                public int getOrderID() {
                    return OrderID;
                }

                public void setOrderID(int OrderID) {
                    this.OrderID = OrderID;
                }

                public Object getRemark() {
                    return Remark;
                }

                public void setRemark(Object Remark) {
                    this.Remark = Remark;
                }

                public String getText() {
                    return Text;
                }

                public void setText(String Text) {
                    this.Text = Text;
                }

                /**
                 * Returns the raw time string without parsing; an unset entry yields null.
                 */
                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getTable() {
                    return Table;
                }

                public void setTable(String Table) {
                    this.Table = Table;
                }

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public String getCreatedTime() {
                    return CreatedTime;
                }

                public void setCreatedTime(String CreatedTime) {
                    this.CreatedTime = CreatedTime;
                }

                public String getIdentityKey() {
                    return IdentityKey;
                }

                /**
                 * Stores the key as given; nothing here checks it for uniqueness among the
                 * progress entries of an item.
                 */
                public void setIdentityKey(String IdentityKey) {
                    this.IdentityKey = IdentityKey;
                }
            }
        }
    }
}
