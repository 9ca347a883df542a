/*
 * Package-private interface that declares no methods.
 */
package com.torrerio.mapping.imChart;

interface TimeLineCallback
{
}
