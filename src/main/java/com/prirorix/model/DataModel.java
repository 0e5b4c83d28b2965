/*
 * Holds three string identifiers: an order, an order item and a reservation. Each setter simply
 * stores its argument, and all three stay null until set.
 */
package com.prirorix.model;

public class DataModel
{
    private String OrderID;
    private String OrderItemID;
    private String ReservationID;

    public String getOrderID()
    {
        return OrderID;
    }

    public void setOrderID(String orderID)
    {
        OrderID = orderID;
    }

    public String getOrderItemID()
    {
        return OrderItemID;
    }

    public void setOrderItemID(String orderItemID)
    {
        OrderItemID = orderItemID;
    }

    public String getReservationID()
    {
        return ReservationID;
    }

    public void setReservationID(String reservationID)
    {
        ReservationID = reservationID;
    }
}
