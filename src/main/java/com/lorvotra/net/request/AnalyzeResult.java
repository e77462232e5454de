package com.lorvotra.net.request;

/**
 * What a successful analyze attempt returns.
 */
public class AnalyzeResult {
}
