/*
 * Callback contract with one method that takes an int index.
 */
package com.torrerio.mapping.imChart;

interface PlayIndexListener
{
     void onIndexChanged(int index);
}
