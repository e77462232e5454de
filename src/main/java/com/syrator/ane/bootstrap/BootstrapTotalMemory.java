/*
 * Reports total memory by reading the first line of /proc/meminfo and returning its number as an
 * int, or null with the error logged if reading or parsing fails.
 */
package com.syrator.ane.bootstrap;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.BufferedReader;
import java.io.FileReader;

public class BootstrapTotalMemory extends BootstrapFunctionSimple implements FREFunction {
	
	public BootstrapTotalMemory() {
		super();
		
		_tag = "BootstrapTotalMemory";
		_tagLog = "BootstrapTotalMemoryLog";
	}
	
	@Override
	public void dispose() {
		
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		FREObject freRes = null;
		
		try {
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader br = new BufferedReader(fr, 8192);
			// Splitting on runs of whitespace turns "MemTotal:   2048000 kB" into ["MemTotal:",
			// "2048000", "kB"], so index 1 holds the value in kB.
			String[] stringArr = br.readLine().split("\\s+");
			br.close();
			int memory = Integer.parseInt(stringArr[1]);
			freRes = FREObject.newObject(memory);
		}
		catch (Exception e) {
			log(e.getMessage());
		}
		
		return freRes;
	}

}
