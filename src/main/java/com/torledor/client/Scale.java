/*
 * Binary size units, each pairing its byte multiplier with a display label; MB, for example, is
 * 1024^2 = 1048576 bytes.
 */
package com.torledor.client;

public enum Scale {
  BYTE(1.0,"Bytes"), KB(1024.0,"KB"), MB(Math.pow(1024.0, 2),"MB"), GB(Math.pow(1024.0, 3),"GB"), TB(Math.pow(1024.0,4),"TB");

  private double power;
  private String unit;

  Scale(double power,String unit){
    this.power = power;
    this.unit = unit;
  }

  public double getPower() {
      return power;
  }

  public String getUnit() {
    return unit;
  }


}
