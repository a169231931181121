#!/usr/bin/env python3
"""Makes the slideshow's placeholder assets: three short WAV tones in assets/music/ (8 kHz, 8-bit mono, half a
second) and a solid-colour thumbnail per transition name in assets/thumbs/slideshow/. Run from the repository root."""
import glob, math, os, re, struct, zlib, colorsys

ASSETS = 'src/main/assets'
os.makedirs(ASSETS + '/music', exist_ok=True)
for name, hz in (('tone_a4.wav', 440), ('tone_c5.wav', 523), ('tone_e5.wav', 659)):
    rate, count = 8000, 4000
    data = bytes(int(128 + 100 * math.sin(2 * math.pi * hz * i / rate)) for i in range(count))
    header = b'RIFF' + struct.pack('<I', 36 + count) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, rate, rate, 1, 8)
    open(os.path.join(ASSETS, 'music', name), 'wb').write(header + b'data' + struct.pack('<I', count) + data)

def png(path, rgb, size=16):
    def chunk(kind, body):
        return struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body) & 0xffffffff)
    rows = b''.join(b'\0' + bytes(rgb) * size for _ in range(size))
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
                           + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))

os.makedirs(ASSETS + '/thumbs/slideshow', exist_ok=True)
names = sorted({m for f in glob.glob('src/main/java/app/transition/*.java')
                for m in re.findall(r'transitionName\s*=\s*"([^"]+)"', open(f).read())})
for i, name in enumerate(names):
    r, g, b = colorsys.hsv_to_rgb(i / len(names), 0.6, 0.9)
    png(os.path.join(ASSETS, 'thumbs/slideshow', name + '.png'), (int(r * 255), int(g * 255), int(b * 255)))
