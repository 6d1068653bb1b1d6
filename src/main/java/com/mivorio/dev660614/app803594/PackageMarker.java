package com.mivorio.dev660614.app803594;

// Empty placeholder class.
public final class PackageMarker { }
