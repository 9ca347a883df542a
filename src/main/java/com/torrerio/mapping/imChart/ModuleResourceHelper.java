/*
 * Serves layouts and resources from the external package at jarFilePath instead of the host app
 * when useModuleResources is set. createAssetManager loads that file into a new AssetManager by
 * reflection, createModuleResources wraps it with the host's display metrics and configuration,
 * and getModuleTheme builds a theme on top. inflateLayout swaps these into the activity's private
 * resources and theme fields for one inflate, then puts the saved originals back. All state is
 * static and shared, so each injection must be followed by its restore before the next one starts.
 */
package com.torrerio.mapping.imChart;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.content.res.XmlResourceParser;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class ModuleResourceHelper
{

	private static String mapJarPath = "/config/mapRes/map.jar";
	/**
	 * When false, getModuleResources and inflateLayout use the context's own resources and perform
	 * no reflection.
	 */
	public static boolean useModuleResources;
	private static AssetManager assetManager;
	private static String sdCardRoot = Environment.getExternalStorageDirectory()+"/";
	private static String jarFilePath = sdCardRoot+mapJarPath;
	
	public static void   setJarPath(String path_)
	{
		// Only createAssetManager reads this path, and it runs just while assetManager is null, so
		// a new path must be set before the first module inflate.
		jarFilePath = path_;
	}
	private static Resources moduleResources;
	/**
	 * On every call this builds a new Resources from the shared assetManager and stores it in
	 * moduleResources. The asset manager is created lazily by getModuleTheme, so it is null before
	 * the first module inflate.
	 */
	public static Resources getModuleResources(Context context)
	{
		if (!ModuleResourceHelper.useModuleResources)
		{
			return context.getResources();
		}
		
		Resources resources = context.getResources();
		moduleResources = new Resources(assetManager, resources.getDisplayMetrics(),
				resources.getConfiguration());
		
		return moduleResources;
	}
	private static Resources savedResources;
	private static Theme savedTheme;
	private static Field themeField;
	private static Field resourcesField;
	/**
	 * On the module path the context must be an Activity, because the cast throws otherwise.
	 * injectResources also creates the module objects on first use, and restore runs only when
	 * injection returned true.
	 */
	public static View inflateLayout(Context context, int Id, ViewGroup root, boolean b)
	{
		if (!ModuleResourceHelper.useModuleResources)
		{
			LayoutInflater defaultInflater = LayoutInflater.from(context);
			return defaultInflater.inflate(getModuleResources(context).getXml(Id), root, b);
		}
		
		boolean injected = false;
		Activity act = (Activity)context;
		injected = injectResources(act);
		
		XmlResourceParser parser = moduleResources.getXml(Id);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(parser, root, b);
		if (injected)
		{
			restoreResources(act);
		}
		parser.close();
		return view;
	}
	/**
	 * The return reads the static field, because the local variable is scoped to the try block. On
	 * failure the error is printed and the previous value, possibly null, is returned.
	 */
	private static AssetManager createAssetManager()
	{
		
		try
		{
			AssetManager assetManager = AssetManager.class.newInstance();
			Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
			addAssetPath.invoke(assetManager,jarFilePath);
			ModuleResourceHelper.assetManager = assetManager;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return assetManager;
	}
	
	private static Resources createModuleResources(Context context, AssetManager am)
	{
		
		Resources resources = context.getResources();
		moduleResources = new Resources(assetManager, resources.getDisplayMetrics(),
				resources.getConfiguration());
		return moduleResources;
	}
	
	private static Theme moduleTheme = null;
	/**
	 * Saves the base context's resources and the activity's theme, then installs the module pair
	 * in their place. Returns false if any reflective step throws, including a field lookup that
	 * left its handle null.
	 */
	private static boolean injectResources(Activity activity)
	{
		try
		{
			if (ModuleResourceHelper.themeField == null)
			{
				ModuleResourceHelper.themeField = getThemeField();
			}
			
			if (ModuleResourceHelper.resourcesField == null)
			{
				ModuleResourceHelper.resourcesField = getResourcesField();
			}
			
			if (moduleTheme == null)
			{
				moduleTheme = getModuleTheme(activity);
			}
			
			Context base = activity.getBaseContext();
			ModuleResourceHelper.savedResources = (Resources) ModuleResourceHelper.resourcesField
					.get(base);
			ModuleResourceHelper.savedTheme = (Theme) ModuleResourceHelper.themeField.get(activity);
			
			ModuleResourceHelper.resourcesField.set(base, moduleResources);
			ModuleResourceHelper.themeField.set(activity, moduleTheme);
			return true;
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	private static Theme getModuleTheme(Activity activity)
	{
		if (ModuleResourceHelper.moduleTheme == null)
		{
			if (assetManager == null)
			{
				assetManager = createAssetManager();
			}
			if (moduleResources == null)
			{
				moduleResources = createModuleResources(activity, assetManager);
			}
			moduleTheme = moduleResources.newTheme();
			// Applies the framework's base Theme style so that inflated views get default
			// attribute values.
			int themeId = getResourceId("com.android.internal.R.style.Theme");
			moduleTheme.applyStyle(themeId, true);
		}
		return moduleTheme;
	}
	
	private static Field getThemeField()
	{
		try
		{
			ModuleResourceHelper.themeField = Class.forName("android.view.ContextThemeWrapper").getDeclaredField("mTheme");
			ModuleResourceHelper.themeField.setAccessible(true);
		} catch (Throwable e)
		{
		}
		return ModuleResourceHelper.themeField;
	}
	
	private static Field getResourcesField()
	{
		try
		{
			ModuleResourceHelper.resourcesField = Class.forName("android.app.ContextImpl")
					.getDeclaredField("mResources");
			ModuleResourceHelper.resourcesField.setAccessible(true);
		} catch (Throwable e)
		{

		}
		
		return ModuleResourceHelper.resourcesField;
	}

	/**
	 * Turns a dotted name into an R inner-class lookup. For example,
	 * com.android.internal.R.style.Theme gives class com.android.internal.R$style and field Theme,
	 * whose static int is returned. Any exception yields −1.
	 */
	public static int getResourceId(String name)
	{
		int id = -1;
		try
		{
			// 指定包名的方式找到资源
			int startIndex = name.indexOf(".R.");
			String realPackageKeyName = name.substring(0, startIndex + 2);
			int valueNameStartIndex = name.lastIndexOf(".");
			String valueName = name.substring(valueNameStartIndex + 1, name.length());
			String packageName = name.substring(0, valueNameStartIndex);
			int realPackgeStrStart = packageName.lastIndexOf(".") + 1;
			String realPackageVlaueName = packageName.substring(realPackgeStrStart, packageName.length());
			String realClassStr = realPackageKeyName + "$" + realPackageVlaueName;

			Class<?> cl = Class.forName(realClassStr);
			Field field = cl.getDeclaredField(valueName);

			id = field.getInt(null);
		} catch (Throwable e)
		{
		}
		return id;
	}
	
	private static void restoreResources(Activity activity)
	{
		if (savedResources == null)
		{
			return;
		}
		try
		{
			Context base = activity.getBaseContext();
			resourcesField.set(base, savedResources);
			themeField.set(activity, savedTheme);
		} catch (Throwable e)
		{
			e.printStackTrace();
		}finally {
			// This is cleared even when the set calls throw, so a second restore does nothing.
			savedResources = null;
		}
	};
}
