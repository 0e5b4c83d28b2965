/*
 * Plain data holders for an order-list reply: an outer envelope with a flag, a code, a message and
 * a list of orders, where each order nests a driver with a car, a sender, and order items that in
 * turn hold consignees. Apart from the toString methods, each method only stores or returns its
 * own field, so the rules here are about shape: ints and booleans start at 0 and false, references
 * start at null, and nothing checks or links values across levels. Every class is Serializable and
 * every nested class is static, so the tree can be written with Java serialization as long as its
 * Object-typed fields and lists hold serializable values.
 */
package com.prirorix.model;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape, so adding, removing
 * or retyping a field here makes bytes written with the old shape fail to deserialize; the same
 * holds for each nested class below.
 */
public class OrderModel implements Serializable {

    /**
     * Primitive, so it can never be null: an instance that was never filled reports false, not
     * "absent", and Code likewise reads 0.
     */
    private boolean Flag;
    private int Code;
    private String Msg;
    /**
     * Null until set, and setValue keeps the caller's list reference as given, so later changes to
     * that list show through getValue; code walking it must handle null as well as an empty list.
     */
    private List<ValueBean> Value;

    public boolean isFlag() {
        return Flag;
    }

    /**
     * The parameter has the field's name and shadows it, so this. is required; without it the line
     * would assign the parameter to itself and leave the field unchanged.
     */
    public void setFlag(boolean Flag) {
        this.Flag = Flag;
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

    public List<ValueBean> getValue() {
        return Value;
    }

    public void setValue(List<ValueBean> Value) {
        this.Value = Value;
    }

    @Override
    public String toString() {
        // Worked example: a fresh instance prints OrderModel{Flag=false, Code=0, Msg='null',
        // Value=null}, since a null Msg is still wrapped in quotes. ValueBean defines no toString
        // of its own, so each listed order prints as its class name, "@" and hash code in hex, not
        // its fields.
        return "OrderModel{" +
                "Flag=" + Flag +
                ", Code=" + Code +
                ", Msg='" + Msg + '\'' +
                ", Value=" + Value +
                '}';
    }

    /**
     * One order in the Value list. Being static, it holds no reference to an enclosing OrderModel,
     * so it can be created, passed or serialized alone. No class in this file defines equals or
     * hashCode, so two instances with equal fields are still distinct, and List.contains or remove
     * match only the same object.
     */
    public static class ValueBean implements Serializable {

        /**
         * OrderItemsBean and ConsigneesBean have their own ID ints; the code keeps no relation
         * between this ID and the OrderID stored in each consignee.
         */
        private int ID;
        /**
         * Times are held as raw Strings with no parsing here, so their format is whatever the
         * filler supplied, and any sorting on them compares characters, not moments in time.
         */
        private String CreatedTime;
        private int OrderStatus;
        private String OrderNo;
        private int DriverType;
        private DriverBean Driver;
        private SenderBean Sender;
        /**
         * Separate from CarBean.CarType under Driver; setting one leaves the other untouched.
         */
        private int CarType;
        private int OrderType;
        private String StartTime;
        /**
         * Typed Object, unlike the String ValidateCode in ConsigneesBean, so readers must check
         * its runtime type before casting, and serializing this order throws
         * NotSerializableException if it holds a value that is not Serializable.
         */
        private Object ValidateCode;
        private int NumberOfPersons;
        private int ExtStatus;
        /**
         * Same ownership as OrderModel's Value: the list is stored and returned by reference and
         * is null until set.
         */
        private List<OrderItemsBean> OrderItems;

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

        public int getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(int OrderStatus) {
            this.OrderStatus = OrderStatus;
        }



        public int getDriverType() {
            return DriverType;
        }

        public void setDriverType(int DriverType) {
            this.DriverType = DriverType;
        }

        public DriverBean getDriver() {
            return Driver;
        }

        public void setDriver(DriverBean Driver) {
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

        public int getOrderType() {
            return OrderType;
        }

        public void setOrderType(int OrderType) {
            this.OrderType = OrderType;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public Object getValidateCode() {
            return ValidateCode;
        }

        public void setValidateCode(Object ValidateCode) {
            this.ValidateCode = ValidateCode;
        }

        public int getNumberOfPersons() {
            return NumberOfPersons;
        }

        public void setNumberOfPersons(int NumberOfPersons) {
            this.NumberOfPersons = NumberOfPersons;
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

        /**
         * The lowercase parameter does not shadow the field, so the bare name OrderNo refers to
         * the field and no this. is needed; renaming the parameter to OrderNo would quietly turn
         * this into a self-assignment.
         */
        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }

        public List<OrderItemsBean> getOrderItems() {
            return OrderItems;
        }

        public void setOrderItems(List<OrderItemsBean> OrderItems) {
            this.OrderItems = OrderItems;
        }

        /**
         * Driver details for one order. Car stays null until setCar is called, so a chain such as
         * getCar().getNo() needs a null check first.
         */
        public static class DriverBean implements Serializable {

            private int Rating;
            private CarBean Car;
            private String Tel;
            private String RealName;
            private String Avatar;
            private String Company;
            /**
             * Object-typed like ValueBean.ValidateCode, with the same casting and serialization
             * rules.
             */
            private Object DrivingDate;
            /**
             * Both coordinates default to 0.0, which the class cannot tell apart from a real value
             * of 0; nothing checks their range.
             */
            private double Latitude;
            private double Longtitude;

            public String getRealName() {
                return RealName;
            }

            public void setRealName(String RealName) {
                this.RealName = RealName;
            }

            public String getTel() {
                return Tel;
            }

            public void setTel(String Tel) {
                this.Tel = Tel;
            }

            public String getCompany() {
                return Company;
            }

            public void setCompany(String Company) {
                this.Company = Company;
            }

            public int getRating() {
                return Rating;
            }

            public void setRating(int Rating) {
                this.Rating = Rating;
            }

            public CarBean getCar() {
                return Car;
            }

            public void setCar(CarBean Car) {
                this.Car = Car;
            }


            public String getAvatar() {
                return Avatar;
            }

            public void setAvatar(String Avatar) {
                this.Avatar = Avatar;
            }

            public Object getDrivingDate() {
                return DrivingDate;
            }

            public void setDrivingDate(Object DrivingDate) {
                this.DrivingDate = DrivingDate;
            }

            public double getLatitude() {
                return Latitude;
            }

            public void setLatitude(double Latitude) {
                this.Latitude = Latitude;
            }

            public double getLongtitude() {
                return Longtitude;
            }

            public void setLongtitude(double Longtitude) {
                this.Longtitude = Longtitude;
            }

            /**
             * Color and CarType are plain ints with no mapping in this code, so their meaning
             * lives wherever they are set or read.
             */
            public static class CarBean implements Serializable {

                private String CarModel;
                private String Barand;
                private int CarType;
                private int Color;
                private String No;

                public String getNo() {
                    return No;
                }

                public void setNo(String No) {
                    this.No = No;
                }

                public String getCarModel() {
                    return CarModel;
                }

                public void setCarModel(String CarModel) {
                    this.CarModel = CarModel;
                }

                public String getBarand() {
                    return Barand;
                }

                public void setBarand(String Barand) {
                    this.Barand = Barand;
                }

                public int getColor() {
                    return Color;
                }

                public void setColor(int Color) {
                    this.Color = Color;
                }

                public int getCarType() {
                    return CarType;
                }

                public void setCarType(int CarType) {
                    this.CarType = CarType;
                }
            }
        }

        /**
         * Holds only Strings, so each getter returns null until its setter has run.
         */
        public static class SenderBean implements Serializable {

            private String Avatar;
            private String RealName;
            private String PackageName;
            private String Tel;

            public String getAvatar() {
                return Avatar;
            }

            public void setAvatar(String Avatar) {
                this.Avatar = Avatar;
            }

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
        }

        /**
         * One item of an order; its Consignees list nests one level further.
         */
        public static class OrderItemsBean implements Serializable{

            private int ID;
            private int AccountID;
            private String StartAddress;
            private String EndAddress;
            private String EndBuilding;
            private String StartBuilding;
            /**
             * A double, so totals built by adding prices can pick up binary rounding: for example
             * 0.1 + 0.2 yields 0.30000000000000004.
             */
            private double ToalPrice;
            private double StartLatitude;
            private double StartLongitude;
            private boolean Reviewed;
            private boolean Receipted;
            private int Status;
            /**
             * PerStartTime and StartTime are separate Strings; neither is filled from the other.
             */
            private String PerStartTime;
            private String StartTime;
            private Object OrderProgresses;
            private int Distance;
            private int Weight;
            private String BespokeTime;
            private String UserName;
            private String UserTel;
            /**
             * Stored and returned by reference like the other lists, and null until set.
             */
            private List<ConsigneesBean> Consignees;
            private String PaidTime;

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

            public double getToalPrice() {
                return ToalPrice;
            }

            public void setToalPrice(double ToalPrice) {
                this.ToalPrice = ToalPrice;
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

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public String getPerStartTime() {
                return PerStartTime;
            }

            public void setPerStartTime(String PerStartTime) {
                this.PerStartTime = PerStartTime;
            }

            public String getStartTime() {
                return StartTime;
            }

            public void setStartTime(String StartTime) {
                this.StartTime = StartTime;
            }

            public Object getOrderProgresses() {
                return OrderProgresses;
            }

            public void setOrderProgresses(Object OrderProgresses) {
                this.OrderProgresses = OrderProgresses;
            }

            public int getDistance() {
                return Distance;
            }

            public void setDistance(int Distance) {
                this.Distance = Distance;
            }

            public int getWeight() {
                return Weight;
            }

            public void setWeight(int Weight) {
                this.Weight = Weight;
            }

            public String getBespokeTime() {
                return BespokeTime;
            }

            public void setBespokeTime(String BespokeTime) {
                this.BespokeTime = BespokeTime;
            }

            public List<ConsigneesBean> getConsignees() {
                return Consignees;
            }

            public void setConsignees(List<ConsigneesBean> Consignees) {
                this.Consignees = Consignees;
            }

            public String getUserName() {
                return UserName;
            }

            /**
             * Like setOrderNo, the lowercase parameter leaves the field unshadowed, so the bare
             * assignment reaches the field; the same pattern appears in setUserTel and
             * setPaidTime.
             */
            public void setUserName(String userName) {
                UserName = userName;
            }

            public String getUserTel() {
                return UserTel;
            }

            public void setUserTel(String userTel) {
                UserTel = userTel;
            }

            public String getPaidTime() {
                return PaidTime;
            }

            public void setPaidTime(String paidTime) {
                PaidTime = paidTime;
            }

            @Override
            public String toString() {
                // Fields appear in declaration order, except that UserName, UserTel and PaidTime
                // are left out, so they do not appear when an item is printed. Consignees is
                // rendered by each entry's own ConsigneesBean.toString.
                return "OrderItemsBean{" +
                        "ID=" + ID +
                        ", AccountID=" + AccountID +
                        ", StartAddress='" + StartAddress + '\'' +
                        ", EndAddress='" + EndAddress + '\'' +
                        ", EndBuilding='" + EndBuilding + '\'' +
                        ", StartBuilding='" + StartBuilding + '\'' +
                        ", ToalPrice=" + ToalPrice +
                        ", StartLatitude=" + StartLatitude +
                        ", StartLongitude=" + StartLongitude +
                        ", Reviewed=" + Reviewed +
                        ", Receipted=" + Receipted +
                        ", Status=" + Status +
                        ", PerStartTime='" + PerStartTime + '\'' +
                        ", StartTime='" + StartTime + '\'' +
                        ", OrderProgresses=" + OrderProgresses +
                        ", Distance=" + Distance +
                        ", Weight=" + Weight +
                        ", BespokeTime='" + BespokeTime + '\'' +
                        ", Consignees=" + Consignees +
                        '}';
            }

            /**
             * One consignee of an item. OrderID and OrderItemID are plain ints set on their own,
             * not copied from the enclosing order or item.
             */
            public static class ConsigneesBean implements Serializable{

                private String Tel;
                private String PackageName;
                private String Remark;
                /**
                 * A String here, whereas the order-level ValidateCode is an Object; the two are
                 * separate fields.
                 */
                private String ValidateCode;
                private String Address;
                private String Building;
                private double Latitude;
                private double Longitude;
                private int OrderID;
                private int OrderItemID;
                private String RealName;
                private String ReceiveTime;
                private int Status;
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

                /**
                 * Lowercase parameter, so the bare name Building refers to the field.
                 */
                public void setBuilding(String building) {
                    Building = building;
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

                public String getReceiveTime() {
                    return ReceiveTime;
                }

                public void setReceiveTime(String ReceiveTime) {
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

                @Override
                public String toString() {
                    // Follows field order but leaves out Building, so two consignees that differ
                    // only in Building print identically. A fresh instance prints 0 for each int,
                    // 0.0 for each coordinate and 'null' for each String.
                    return "ConsigneesBean{" +
                            "Tel='" + Tel + '\'' +
                            ", PackageName='" + PackageName + '\'' +
                            ", Remark='" + Remark + '\'' +
                            ", ValidateCode='" + ValidateCode + '\'' +
                            ", Address='" + Address + '\'' +
                            ", Latitude=" + Latitude +
                            ", Longitude=" + Longitude +
                            ", OrderID=" + OrderID +
                            ", OrderItemID=" + OrderItemID +
                            ", RealName='" + RealName + '\'' +
                            ", ReceiveTime='" + ReceiveTime + '\'' +
                            ", Status=" + Status +
                            ", Table='" + Table + '\'' +
                            ", ID=" + ID +
                            ", CreatedTime='" + CreatedTime + '\'' +
                            ", IdentityKey='" + IdentityKey + '\'' +
                            '}';
                }
            }
        }
    }
}
