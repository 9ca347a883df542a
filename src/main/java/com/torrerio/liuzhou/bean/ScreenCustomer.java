/*
 * Mutable pair of a name and a click flag, read and written through plain accessors.
 */
package com.torrerio.liuzhou.bean;

public class ScreenCustomer {
     private String name;
     /**
      * Defaults to false, and its accessors are named isOnClick and setOnClick.
      */
     private boolean isOnClick;

     public String getName() {
          return name;
     }

     public void setName(String name) {
          this.name = name;
     }

     public boolean isOnClick() {
          return isOnClick;
     }

     public void setOnClick(boolean onClick) {
          isOnClick = onClick;
     }

     @Override
     public String toString() {
          return "ScreenCustomer{" +
                  "name='" + name + '\'' +
                  ", isOnClick=" + isOnClick +
                  '}';
     }
}
