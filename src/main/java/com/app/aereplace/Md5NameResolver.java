package com.app.aereplace;

import android.text.TextUtils;

public class Md5NameResolver implements AeNameResolver {
  public final String getExtension(String url) {
    String extension;
    // A null url throws NullPointerException here.
    int dotIndex = url.lastIndexOf('.');
    int slashIndex = url.lastIndexOf('/');
    // Only a dot in the last path segment followed by at most 4 characters counts as an extension
    if (dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + 4 > url.length()) {
      // For "a/b.png": dot 3, length 7, 3+6 > 7 gives "png"; "a/b.jpeg2" fails (9 > 9 is false)
      // and gives "".
      extension = url.substring(dotIndex + 1, url.length());
    } else {
      extension = "";
    }
    return extension;
  }

  @Override
  public String getFileName(String url) {
    String extension = getExtension(url);
    String baseName = PathUtils.getBaseName(url);
    if (!TextUtils.isEmpty(extension)) {
      return baseName + "." + extension;
    }
    return baseName;
  }
}
